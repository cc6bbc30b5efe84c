/*
 * Token for the word state, distinct from the plural states token; its text is fixed when built.
 */
package grammar.node;

import grammar.analysis.Analysis;

public final class TSState extends Token
{
    public TSState()
    {
        super.setText("state");
    }

    public TSState(int line, int pos)
    {
        super.setText("state");
        setLine(line);
        setPos(pos);
    }

    @Override
    public Object clone()
    {
        return new TSState(getLine(), getPos());
    }

    public void apply(Switch sw)
    {
        ((Analysis) sw).caseTSState(this);
    }

    /**
     * Blocks text changes; the constructors set the text via super.setText, so they never reach
     * this.
     */
    @Override
    public void setText(String text)
    {
        throw new RuntimeException("Cannot change TSState text.");
    }
}
