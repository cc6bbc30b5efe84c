/*
 * Token whose text is set to NFA, with line and position given optionally.
 */
package grammar.node;

import grammar.analysis.Analysis;

public final class TNfa extends Token
{
    public TNfa()
    {
        super.setText("NFA");
    }

    public TNfa(int line, int pos)
    {
        super.setText("NFA");
        setLine(line);
        setPos(pos);
    }

    @Override
    public Object clone()
    {
        return new TNfa(getLine(), getPos());
    }

    /**
     * Dispatches to caseTNfa; the Switch must be an Analysis or the cast throws.
     */
    public void apply(Switch sw)
    {
        ((Analysis) sw).caseTNfa(this);
    }

    @Override
    public void setText(String text)
    {
        throw new RuntimeException("Cannot change TNfa text.");
    }
}
