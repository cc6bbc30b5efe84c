/*
 * Abstract Node type extended by ACommonStageNd and ATransitionsStageNd; it has no members.
 */
package grammar.node;

public abstract class PStageNd extends Node
{
}
