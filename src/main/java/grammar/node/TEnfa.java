/*
 * Token whose text is set to ENFA at construction; clone keeps its line and position.
 */
package grammar.node;

import grammar.analysis.Analysis;

public final class TEnfa extends Token
{
    public TEnfa()
    {
        super.setText("ENFA");
    }

    public TEnfa(int line, int pos)
    {
        // super.setText is required here because this class's own setText always throws.
        super.setText("ENFA");
        setLine(line);
        setPos(pos);
    }

    @Override
    public Object clone()
    {
        return new TEnfa(getLine(), getPos());
    }

    public void apply(Switch sw)
    {
        ((Analysis) sw).caseTEnfa(this);
    }

    @Override
    public void setText(String text)
    {
        throw new RuntimeException("Cannot change TEnfa text.");
    }
}
