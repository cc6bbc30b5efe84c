/*
 * Token for the word final, with its text set once in the constructor and an optional line and
 * position.
 */
package grammar.node;

import grammar.analysis.Analysis;

public final class TSFinal extends Token
{
    public TSFinal()
    {
        super.setText("final");
    }

    public TSFinal(int line, int pos)
    {
        super.setText("final");
        setLine(line);
        setPos(pos);
    }

    @Override
    public Object clone()
    {
        return new TSFinal(getLine(), getPos());
    }

    public void apply(Switch sw)
    {
        ((Analysis) sw).caseTSFinal(this);
    }

    /**
     * Rejects any new text with a RuntimeException that names this class.
     */
    @Override
    public void setText(String text)
    {
        throw new RuntimeException("Cannot change TSFinal text.");
    }
}
