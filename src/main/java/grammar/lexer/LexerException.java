/*
 * Checked exception that only passes a message string to its superclass.
 */
package grammar.lexer;

public class LexerException
    extends Exception
{

    public LexerException(String message)
    {
        super(message);
    }
}
