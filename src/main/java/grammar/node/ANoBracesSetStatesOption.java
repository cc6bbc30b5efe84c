/*
 * Set-states option node that holds one TState child. The child is attached with the same parent
 * bookkeeping as the other nodes use, so it can be moved between nodes with setState. The
 * constructor, clone and replaceChild all route through that setter.
 */
package grammar.node;

import grammar.analysis.Analysis;

public final class ANoBracesSetStatesOption extends PSetStatesOption
{
    private TState _state_;

    public ANoBracesSetStatesOption()
    {
    }

    public ANoBracesSetStatesOption(
        TState _state_)
    {
        setState(_state_);
    }

    @Override
    public Object clone()
    {
        return new ANoBracesSetStatesOption(
            cloneNode(this._state_));
    }

    public void apply(Switch sw)
    {
        ((Analysis) sw).caseANoBracesSetStatesOption(this);
    }

    public TState getState()
    {
        return this._state_;
    }

    /**
     * A node already attached elsewhere is first removed from its old parent via removeChild,
     * which throws "Not a child." if that parent doesn't hold it.
     */
    public void setState(TState node)
    {
        if(this._state_ != null)
        {
            this._state_.parent(null);
        }

        if(node != null)
        {
            if(node.parent() != null)
            {
                node.parent().removeChild(node);
            }

            node.parent(this);
        }

        this._state_ = node;
    }

    @Override
    public String toString()
    {
        return ""
            + toString(this._state_);
    }

    @Override
    void removeChild(Node child)
    {
        // Remove child
        if(this._state_ == child)
        {
            this._state_ = null;
            return;
        }

        throw new RuntimeException("Not a child.");
    }

    @Override
    void replaceChild(Node oldChild, Node newChild)
    {
        // Replace child
        if(this._state_ == oldChild)
        {
            // Replacement goes through setState, so the new node gets this node as its parent and
            // the old one is unlinked.
            setState((TState) newChild);
            return;
        }

        throw new RuntimeException("Not a child.");
    }
}
