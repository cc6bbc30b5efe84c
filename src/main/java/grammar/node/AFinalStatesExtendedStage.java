/*
 * Extended-stage node that holds one final-states child. Construction, cloning and replacement all
 * go through setFinalStates, which detaches the new child from its old parent and points it here.
 */
package grammar.node;

import grammar.analysis.Analysis;

public final class AFinalStatesExtendedStage extends PExtendedStage
{
    private PFinalStates _finalStates_;

    public AFinalStatesExtendedStage()
    {
    }

    public AFinalStatesExtendedStage(
        PFinalStates _finalStates_)
    {
        setFinalStates(_finalStates_);
    }

    @Override
    public Object clone()
    {
        return new AFinalStatesExtendedStage(
            cloneNode(this._finalStates_));
    }

    /**
     * Visitors reach this node via caseAFinalStatesExtendedStage; any Switch that isn't an
     * Analysis causes a ClassCastException.
     */
    public void apply(Switch sw)
    {
        ((Analysis) sw).caseAFinalStatesExtendedStage(this);
    }

    public PFinalStates getFinalStates()
    {
        return this._finalStates_;
    }

    /**
     * Order matters: the old child is unlinked before the new one is taken. Setting the same node
     * again first clears its parent link and then restores it, since its parent is null by the
     * time it is checked.
     */
    public void setFinalStates(PFinalStates node)
    {
        if(this._finalStates_ != null)
        {
            this._finalStates_.parent(null);
        }

        if(node != null)
        {
            if(node.parent() != null)
            {
                node.parent().removeChild(node);
            }

            node.parent(this);
        }

        this._finalStates_ = node;
    }

    @Override
    public String toString()
    {
        return ""
            + toString(this._finalStates_);
    }

    @Override
    void removeChild(Node child)
    {
        // Remove child
        if(this._finalStates_ == child)
        {
            this._finalStates_ = null;
            return;
        }

        throw new RuntimeException("Not a child.");
    }

    @Override
    void replaceChild(Node oldChild, Node newChild)
    {
        // Replace child
        if(this._finalStates_ == oldChild)
        {
            setFinalStates((PFinalStates) newChild);
            return;
        }

        throw new RuntimeException("Not a child.");
    }
}
