/*
 * Stage node that holds one states child; setStates does all attachment, so the field and the
 * child's parent pointer are updated together. Visitors dispatch to it through caseAStatesStage.
 */
package grammar.node;

import grammar.analysis.Analysis;

public final class AStatesStage extends PStage
{
    private PStates _states_;

    public AStatesStage()
    {
    }

    public AStatesStage(
        PStates _states_)
    {
        setStates(_states_);
    }

    @Override
    public Object clone()
    {
        return new AStatesStage(
            cloneNode(this._states_));
    }

    public void apply(Switch sw)
    {
        ((Analysis) sw).caseAStatesStage(this);
    }

    public PStates getStates()
    {
        return this._states_;
    }

    public void setStates(PStates node)
    {
        // The previous child is unlinked before the new one is checked, so passing null detaches
        // the old child and leaves the slot empty.
        if(this._states_ != null)
        {
            this._states_.parent(null);
        }

        if(node != null)
        {
            if(node.parent() != null)
            {
                node.parent().removeChild(node);
            }

            node.parent(this);
        }

        this._states_ = node;
    }

    @Override
    public String toString()
    {
        return ""
            + toString(this._states_);
    }

    @Override
    void removeChild(Node child)
    {
        // Remove child
        if(this._states_ == child)
        {
            this._states_ = null;
            return;
        }

        throw new RuntimeException("Not a child.");
    }

    @Override
    void replaceChild(Node oldChild, Node newChild)
    {
        // Replace child
        if(this._states_ == oldChild)
        {
            setStates((PStates) newChild);
            return;
        }

        throw new RuntimeException("Not a child.");
    }
}
