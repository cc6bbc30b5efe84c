/*
 * Abstract Node type for AInitialStateStage's child; it declares no members itself.
 */
package grammar.node;

public abstract class PInitialState extends Node
{
}
