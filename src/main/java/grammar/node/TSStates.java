/*
 * Token for the word states; the text is assigned once, and clone copies line and position.
 */
package grammar.node;

import grammar.analysis.Analysis;

public final class TSStates extends Token
{
    public TSStates()
    {
        super.setText("states");
    }

    public TSStates(int line, int pos)
    {
        super.setText("states");
        setLine(line);
        setPos(pos);
    }

    @Override
    public Object clone()
    {
        return new TSStates(getLine(), getPos());
    }

    public void apply(Switch sw)
    {
        ((Analysis) sw).caseTSStates(this);
    }

    /**
     * Throws on every call, so code that rewrites token text must not target this class.
     */
    @Override
    public void setText(String text)
    {
        throw new RuntimeException("Cannot change TSStates text.");
    }
}
