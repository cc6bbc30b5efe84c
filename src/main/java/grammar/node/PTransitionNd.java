/*
 * Abstract Node subtype with no fields or methods declared here.
 */
package grammar.node;

public abstract class PTransitionNd extends Node
{
}
