/*
 * Abstract Node type for ATransitionsStageD's child; it declares no members itself.
 */
package grammar.node;

public abstract class PTransitionsD extends Node
{
}
