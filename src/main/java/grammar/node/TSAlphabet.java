/*
 * Token for the word alphabet; its text is fixed at construction, and clone rebuilds it from line
 * and position.
 */
package grammar.node;

import grammar.analysis.Analysis;

public final class TSAlphabet extends Token
{
    public TSAlphabet()
    {
        super.setText("alphabet");
    }

    public TSAlphabet(int line, int pos)
    {
        // Written through super because this class's setText override throws.
        super.setText("alphabet");
        setLine(line);
        setPos(pos);
    }

    @Override
    public Object clone()
    {
        return new TSAlphabet(getLine(), getPos());
    }

    public void apply(Switch sw)
    {
        ((Analysis) sw).caseTSAlphabet(this);
    }

    @Override
    public void setText(String text)
    {
        throw new RuntimeException("Cannot change TSAlphabet text.");
    }
}
