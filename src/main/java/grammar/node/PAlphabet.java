/*
 * Abstract Node type for AAlphabetStage's child; it declares no members.
 */
package grammar.node;

public abstract class PAlphabet extends Node
{
}
