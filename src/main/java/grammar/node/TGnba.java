/*
 * GNBA token; the two-argument constructor also records where it was found.
 */
package grammar.node;

import grammar.analysis.Analysis;

public final class TGnba extends Token
{
    public TGnba()
    {
        super.setText("GNBA");
    }

    public TGnba(int line, int pos)
    {
        super.setText("GNBA");
        setLine(line);
        setPos(pos);
    }

    @Override
    public Object clone()
    {
        // The copy carries the same line and position; its text comes from the constructor, not
        // from this token.
        return new TGnba(getLine(), getPos());
    }

    public void apply(Switch sw)
    {
        ((Analysis) sw).caseTGnba(this);
    }

    @Override
    public void setText(String text)
    {
        throw new RuntimeException("Cannot change TGnba text.");
    }
}
