/*
 * Nd-family stage node that holds one PTransitionsNd child; it is the counterpart of
 * ATransitionsStageD, typed as PStageNd. Construction, cloning and replaceChild all attach the
 * child through setTransitionsNd, which updates the child's parent pointer together with this
 * field.
 */
package grammar.node;

import grammar.analysis.Analysis;

public final class ATransitionsStageNd extends PStageNd
{
    private PTransitionsNd _transitionsNd_;

    public ATransitionsStageNd()
    {
    }

    public ATransitionsStageNd(
        PTransitionsNd _transitionsNd_)
    {
        setTransitionsNd(_transitionsNd_);
    }

    @Override
    public Object clone()
    {
        return new ATransitionsStageNd(
            cloneNode(this._transitionsNd_));
    }

    public void apply(Switch sw)
    {
        ((Analysis) sw).caseATransitionsStageNd(this);
    }

    public PTransitionsNd getTransitionsNd()
    {
        return this._transitionsNd_;
    }

    public void setTransitionsNd(PTransitionsNd node)
    {
        if(this._transitionsNd_ != null)
        {
            this._transitionsNd_.parent(null);
        }

        if(node != null)
        {
            // When the new child belongs to another node, that node drops it first via
            // removeChild, so the child ends up with exactly one parent.
            if(node.parent() != null)
            {
                node.parent().removeChild(node);
            }

            node.parent(this);
        }

        this._transitionsNd_ = node;
    }

    @Override
    public String toString()
    {
        return ""
            + toString(this._transitionsNd_);
    }

    @Override
    void removeChild(Node child)
    {
        // Remove child
        if(this._transitionsNd_ == child)
        {
            // Only the reference is cleared; the detached node keeps its parent pointer until the
            // caller reassigns it.
            this._transitionsNd_ = null;
            return;
        }

        throw new RuntimeException("Not a child.");
    }

    @Override
    void replaceChild(Node oldChild, Node newChild)
    {
        // Replace child
        if(this._transitionsNd_ == oldChild)
        {
            setTransitionsNd((PTransitionsNd) newChild);
            return;
        }

        throw new RuntimeException("Not a child.");
    }
}
