/*
 * Stage node that holds one initial-state child. A default-constructed instance starts with a null
 * child, and setInitialState(null) empties the slot again. The setter keeps the child's parent
 * link in step with this field.
 */
package grammar.node;

import grammar.analysis.Analysis;

public final class AInitialStateStage extends PStage
{
    private PInitialState _initialState_;

    public AInitialStateStage()
    {
    }

    public AInitialStateStage(
        PInitialState _initialState_)
    {
        setInitialState(_initialState_);
    }

    @Override
    public Object clone()
    {
        return new AInitialStateStage(
            cloneNode(this._initialState_));
    }

    public void apply(Switch sw)
    {
        ((Analysis) sw).caseAInitialStateStage(this);
    }

    public PInitialState getInitialState()
    {
        return this._initialState_;
    }

    public void setInitialState(PInitialState node)
    {
        if(this._initialState_ != null)
        {
            this._initialState_.parent(null);
        }

        // When a node moves from another parent, that parent's removeChild drops its reference
        // first, and only then is the node re-parented here.
        if(node != null)
        {
            if(node.parent() != null)
            {
                node.parent().removeChild(node);
            }

            node.parent(this);
        }

        this._initialState_ = node;
    }

    @Override
    public String toString()
    {
        return ""
            + toString(this._initialState_);
    }

    @Override
    void removeChild(Node child)
    {
        // Remove child
        if(this._initialState_ == child)
        {
            this._initialState_ = null;
            return;
        }

        // Reached whenever the argument is not the current child, including a non-null argument
        // while the slot is empty.
        throw new RuntimeException("Not a child.");
    }

    @Override
    void replaceChild(Node oldChild, Node newChild)
    {
        // Replace child
        if(this._initialState_ == oldChild)
        {
            setInitialState((PInitialState) newChild);
            return;
        }

        throw new RuntimeException("Not a child.");
    }
}
