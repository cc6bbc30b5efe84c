/*
 * Extended-stage node that wraps one stage child and adds no data of its own, so a PStage can
 * appear where a PExtendedStage is typed. Every child change made through the constructor, clone
 * or replaceChild goes via setStage, which maintains the parent links.
 */
package grammar.node;

import grammar.analysis.Analysis;

public final class ACommonExtendedStage extends PExtendedStage
{
    private PStage _stage_;

    public ACommonExtendedStage()
    {
    }

    public ACommonExtendedStage(
        PStage _stage_)
    {
        setStage(_stage_);
    }

    @Override
    public Object clone()
    {
        return new ACommonExtendedStage(
            cloneNode(this._stage_));
    }

    public void apply(Switch sw)
    {
        ((Analysis) sw).caseACommonExtendedStage(this);
    }

    public PStage getStage()
    {
        return this._stage_;
    }

    public void setStage(PStage node)
    {
        // The old child is unlinked, not destroyed, and can be attached elsewhere afterwards.
        if(this._stage_ != null)
        {
            this._stage_.parent(null);
        }

        if(node != null)
        {
            if(node.parent() != null)
            {
                node.parent().removeChild(node);
            }

            node.parent(this);
        }

        this._stage_ = node;
    }

    @Override
    public String toString()
    {
        return ""
            + toString(this._stage_);
    }

    @Override
    void removeChild(Node child)
    {
        // Remove child
        if(this._stage_ == child)
        {
            this._stage_ = null;
            return;
        }

        throw new RuntimeException("Not a child.");
    }

    @Override
    void replaceChild(Node oldChild, Node newChild)
    {
        // Replace child
        if(this._stage_ == oldChild)
        {
            setStage((PStage) newChild);
            return;
        }

        throw new RuntimeException("Not a child.");
    }
}
