/*
 * Abstract Node type that ANoBracesSetStatesOption extends; it declares no members itself.
 */
package grammar.node;

public abstract class PSetStatesOption extends Node
{
}
