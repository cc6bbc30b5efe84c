/*
 * Empty marker interface; the node apply methods cast it to Analysis before dispatching.
 */
package grammar.node;

public interface Switch
{
}
