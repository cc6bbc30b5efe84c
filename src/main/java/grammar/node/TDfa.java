/*
 * Keyword token created with the text DFA and an optional line and position.
 */
package grammar.node;

import grammar.analysis.Analysis;

public final class TDfa extends Token
{
    public TDfa()
    {
        super.setText("DFA");
    }

    public TDfa(int line, int pos)
    {
        super.setText("DFA");
        setLine(line);
        setPos(pos);
    }

    @Override
    public Object clone()
    {
        return new TDfa(getLine(), getPos());
    }

    public void apply(Switch sw)
    {
        ((Analysis) sw).caseTDfa(this);
    }

    /**
     * Overridden to reject changes; the constructors call super.setText directly, so they never
     * reach this throw.
     */
    @Override
    public void setText(String text)
    {
        throw new RuntimeException("Cannot change TDfa text.");
    }
}
