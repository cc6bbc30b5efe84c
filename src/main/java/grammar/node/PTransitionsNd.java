/*
 * Abstract Node type for ATransitionsStageNd's child; it declares no members itself.
 */
package grammar.node;

public abstract class PTransitionsNd extends Node
{
}
