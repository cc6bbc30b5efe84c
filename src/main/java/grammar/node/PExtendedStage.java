/*
 * Abstract Node type extended by ACommonExtendedStage and AFinalStatesExtendedStage; it adds no
 * members.
 */
package grammar.node;

public abstract class PExtendedStage extends Node
{
}
