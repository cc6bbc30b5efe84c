/*
 * Abstract Node type extended by AAlphabetStage, AInitialStateStage and AStatesStage; it adds
 * nothing.
 */
package grammar.node;

public abstract class PStage extends Node
{
}
