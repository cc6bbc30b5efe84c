/*
 * Abstract Node type for AFinalStatesExtendedStage's child; it declares no members of its own.
 */
package grammar.node;

public abstract class PFinalStates extends Node
{
}
