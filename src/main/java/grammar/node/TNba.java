/*
 * Token fixed at construction to the text NBA, with an optional line and position.
 */
package grammar.node;

import grammar.analysis.Analysis;

public final class TNba extends Token
{
    public TNba()
    {
        super.setText("NBA");
    }

    public TNba(int line, int pos)
    {
        super.setText("NBA");
        setLine(line);
        setPos(pos);
    }

    @Override
    public Object clone()
    {
        return new TNba(getLine(), getPos());
    }

    public void apply(Switch sw)
    {
        ((Analysis) sw).caseTNba(this);
    }

    /**
     * Any attempt to change the text throws a RuntimeException, even when the new value is NBA.
     */
    @Override
    public void setText(String text)
    {
        throw new RuntimeException("Cannot change TNba text.");
    }
}
