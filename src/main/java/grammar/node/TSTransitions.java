/*
 * Token for the word transitions, built with fixed text and an optional line and position.
 */
package grammar.node;

import grammar.analysis.Analysis;

public final class TSTransitions extends Token
{
    public TSTransitions()
    {
        super.setText("transitions");
    }

    public TSTransitions(int line, int pos)
    {
        super.setText("transitions");
        setLine(line);
        setPos(pos);
    }

    @Override
    public Object clone()
    {
        return new TSTransitions(getLine(), getPos());
    }

    /**
     * Calls caseTSTransitions on the visitor, which must be an Analysis or the cast throws
     * ClassCastException.
     */
    public void apply(Switch sw)
    {
        ((Analysis) sw).caseTSTransitions(this);
    }

    @Override
    public void setText(String text)
    {
        throw new RuntimeException("Cannot change TSTransitions text.");
    }
}
