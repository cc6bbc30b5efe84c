/*
 * Contract for accepting a Switch; the node apply methods match this signature.
 */
package grammar.node;

public interface Switchable
{
    void apply(Switch sw);
}
