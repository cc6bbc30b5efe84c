/*
 * Stage node of the Nd family that wraps one extended-stage child. It mirrors ACommonStageD but is
 * typed as PStageNd, so visitors reach it through caseACommonStageNd. Its setter keeps the child's
 * parent pointer and this field in step.
 */
package grammar.node;

import grammar.analysis.Analysis;

public final class ACommonStageNd extends PStageNd
{
    private PExtendedStage _extendedStage_;

    public ACommonStageNd()
    {
    }

    public ACommonStageNd(
        PExtendedStage _extendedStage_)
    {
        setExtendedStage(_extendedStage_);
    }

    @Override
    public Object clone()
    {
        return new ACommonStageNd(
            cloneNode(this._extendedStage_));
    }

    public void apply(Switch sw)
    {
        ((Analysis) sw).caseACommonStageNd(this);
    }

    public PExtendedStage getExtendedStage()
    {
        return this._extendedStage_;
    }

    public void setExtendedStage(PExtendedStage node)
    {
        // Unlink the current child first, so it no longer reports this node as its parent once it
        // is replaced.
        if(this._extendedStage_ != null)
        {
            this._extendedStage_.parent(null);
        }

        if(node != null)
        {
            if(node.parent() != null)
            {
                node.parent().removeChild(node);
            }

            node.parent(this);
        }

        this._extendedStage_ = node;
    }

    @Override
    public String toString()
    {
        return ""
            + toString(this._extendedStage_);
    }

    @Override
    void removeChild(Node child)
    {
        // Remove child
        if(this._extendedStage_ == child)
        {
            // Only the slot is cleared here; the removed node's parent link is reset by the
            // caller, as setExtendedStage does when it re-parents the node.
            this._extendedStage_ = null;
            return;
        }

        throw new RuntimeException("Not a child.");
    }

    @Override
    void replaceChild(Node oldChild, Node newChild)
    {
        // Replace child
        if(this._extendedStage_ == oldChild)
        {
            setExtendedStage((PExtendedStage) newChild);
            return;
        }

        throw new RuntimeException("Not a child.");
    }
}
