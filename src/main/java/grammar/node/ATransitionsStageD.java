/*
 * D-family stage node that holds one PTransitionsD child. It sits beside ACommonStageD as a
 * PStageD subtype, and visitors tell the two apart through caseATransitionsStageD. The setter
 * keeps the child's parent pointer matched to this field.
 */
package grammar.node;

import grammar.analysis.Analysis;

public final class ATransitionsStageD extends PStageD
{
    private PTransitionsD _transitionsD_;

    public ATransitionsStageD()
    {
    }

    public ATransitionsStageD(
        PTransitionsD _transitionsD_)
    {
        setTransitionsD(_transitionsD_);
    }

    @Override
    public Object clone()
    {
        // Cloning builds a fresh node whose constructor calls the setter, so the cloned child's
        // parent becomes the copy.
        return new ATransitionsStageD(
            cloneNode(this._transitionsD_));
    }

    public void apply(Switch sw)
    {
        ((Analysis) sw).caseATransitionsStageD(this);
    }

    public PTransitionsD getTransitionsD()
    {
        return this._transitionsD_;
    }

    public void setTransitionsD(PTransitionsD node)
    {
        if(this._transitionsD_ != null)
        {
            this._transitionsD_.parent(null);
        }

        if(node != null)
        {
            if(node.parent() != null)
            {
                node.parent().removeChild(node);
            }

            node.parent(this);
        }

        this._transitionsD_ = node;
    }

    @Override
    public String toString()
    {
        return ""
            + toString(this._transitionsD_);
    }

    @Override
    void removeChild(Node child)
    {
        // Remove child
        if(this._transitionsD_ == child)
        {
            this._transitionsD_ = null;
            return;
        }

        throw new RuntimeException("Not a child.");
    }

    @Override
    void replaceChild(Node oldChild, Node newChild)
    {
        // Replace child
        if(this._transitionsD_ == oldChild)
        {
            // A replacement of the wrong type fails the cast with ClassCastException before any
            // link is changed.
            setTransitionsD((PTransitionsD) newChild);
            return;
        }

        throw new RuntimeException("Not a child.");
    }
}
