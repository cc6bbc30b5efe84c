/*
 * Tree node of stage kind that holds one optional alphabet child. The setter keeps the parent
 * links on both sides consistent, and the constructor, clone and replaceChild all go back through
 * it. Any change to how a child is attached belongs in setAlphabet alone.
 */
package grammar.node;

import grammar.analysis.Analysis;

public final class AAlphabetStage extends PStage
{
    private PAlphabet _alphabet_;

    public AAlphabetStage()
    {
    }

    public AAlphabetStage(
        PAlphabet _alphabet_)
    {
        setAlphabet(_alphabet_);
    }

    @Override
    public Object clone()
    {
        return new AAlphabetStage(
            cloneNode(this._alphabet_));
    }

    /**
     * Double dispatch: the visitor must be an Analysis, or the cast throws ClassCastException.
     */
    public void apply(Switch sw)
    {
        ((Analysis) sw).caseAAlphabetStage(this);
    }

    public PAlphabet getAlphabet()
    {
        return this._alphabet_;
    }

    public void setAlphabet(PAlphabet node)
    {
        if(this._alphabet_ != null)
        {
            this._alphabet_.parent(null);
        }

        // Detach the incoming node from any earlier parent before claiming it, so a node is not
        // listed as a child by two parents.
        if(node != null)
        {
            if(node.parent() != null)
            {
                node.parent().removeChild(node);
            }

            node.parent(this);
        }

        this._alphabet_ = node;
    }

    @Override
    public String toString()
    {
        return ""
            + toString(this._alphabet_);
    }

    @Override
    void removeChild(Node child)
    {
        // Remove child
        if(this._alphabet_ == child)
        {
            this._alphabet_ = null;
            return;
        }

        throw new RuntimeException("Not a child.");
    }

    @Override
    void replaceChild(Node oldChild, Node newChild)
    {
        // Replace child
        if(this._alphabet_ == oldChild)
        {
            setAlphabet((PAlphabet) newChild);
            return;
        }

        throw new RuntimeException("Not a child.");
    }
}
