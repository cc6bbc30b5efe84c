/*
 * Abstract Node type extended by ACommonStageD and ATransitionsStageD; it has no members.
 */
package grammar.node;

public abstract class PStageD extends Node
{
}
