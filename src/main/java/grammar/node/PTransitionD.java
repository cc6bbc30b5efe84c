/*
 * Abstract Node subtype that declares no fields or methods of its own.
 */
package grammar.node;

public abstract class PTransitionD extends Node
{
}
