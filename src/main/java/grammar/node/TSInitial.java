/*
 * Token for the word initial; its two constructors differ only in whether line and position are
 * set.
 */
package grammar.node;

import grammar.analysis.Analysis;

public final class TSInitial extends Token
{
    public TSInitial()
    {
        super.setText("initial");
    }

    public TSInitial(int line, int pos)
    {
        super.setText("initial");
        setLine(line);
        setPos(pos);
    }

    @Override
    public Object clone()
    {
        // clone passes line and position to the two-argument constructor, which sets the text
        // again itself.
        return new TSInitial(getLine(), getPos());
    }

    public void apply(Switch sw)
    {
        ((Analysis) sw).caseTSInitial(this);
    }

    @Override
    public void setText(String text)
    {
        throw new RuntimeException("Cannot change TSInitial text.");
    }
}
