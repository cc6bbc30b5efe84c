/*
 * Token with the fixed text DBA; line and position are optional, and clone copies them.
 */
package grammar.node;

import grammar.analysis.Analysis;

public final class TDba extends Token
{
    public TDba()
    {
        super.setText("DBA");
    }

    public TDba(int line, int pos)
    {
        super.setText("DBA");
        setLine(line);
        setPos(pos);
    }

    @Override
    public Object clone()
    {
        return new TDba(getLine(), getPos());
    }

    public void apply(Switch sw)
    {
        ((Analysis) sw).caseTDba(this);
    }

    /**
     * The text is fixed, so the constructors bypass this override with super.setText; any later
     * call throws.
     */
    @Override
    public void setText(String text)
    {
        throw new RuntimeException("Cannot change TDba text.");
    }
}
