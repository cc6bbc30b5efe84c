/*
 * Abstract Node type for AStatesStage's child; it declares no members of its own.
 */
package grammar.node;

public abstract class PStates extends Node
{
}
