/*
 * Turns a token into a small integer by visiting it: the case method for the token's class stores
 * a fixed number in index, and that field is read once the token has been visited. The 21 handled
 * token classes get the distinct values 0 through 20. Node classes without a case here do not
 * write index, so the field keeps whatever value it held before.
 */
package grammar.parser;

import grammar.analysis.AnalysisAdapter;
import grammar.node.EOF;
import grammar.node.TArrow;
import grammar.node.TDba;
import grammar.node.TDfa;
import grammar.node.TEnfa;
import grammar.node.TEqual;
import grammar.node.TGnba;
import grammar.node.TInput;
import grammar.node.TLBrace;
import grammar.node.TMinus;
import grammar.node.TName;
import grammar.node.TNba;
import grammar.node.TNfa;
import grammar.node.TRBrace;
import grammar.node.TSAlphabet;
import grammar.node.TSFinal;
import grammar.node.TSInitial;
import grammar.node.TSState;
import grammar.node.TSStates;
import grammar.node.TSTransitions;
import grammar.node.TState;

class TokenIndex extends AnalysisAdapter
{
    /**
     * Holds the number from the last handled token; before any visit it is 0, the same value TDfa
     * stores.
     */
    int index;

    public void caseTDfa(TDfa node)
    {
        this.index = 0;
    }

    public void caseTNfa(TNfa node)
    {
        this.index = 1;
    }

    public void caseTEnfa(TEnfa node)
    {
        this.index = 2;
    }

    public void caseTDba(TDba node)
    {
        this.index = 3;
    }

    public void caseTNba(TNba node)
    {
        this.index = 4;
    }

    public void caseTGnba(TGnba node)
    {
        this.index = 5;
    }

    public void caseTSState(TSState node)
    {
        this.index = 6;
    }

    public void caseTSStates(TSStates node)
    {
        this.index = 7;
    }

    public void caseTSAlphabet(TSAlphabet node)
    {
        this.index = 8;
    }

    public void caseTSTransitions(TSTransitions node)
    {
        this.index = 9;
    }

    public void caseTSInitial(TSInitial node)
    {
        this.index = 10;
    }

    public void caseTSFinal(TSFinal node)
    {
        this.index = 11;
    }

    public void caseTEqual(TEqual node)
    {
        this.index = 12;
    }

    public void caseTMinus(TMinus node)
    {
        this.index = 13;
    }

    public void caseTArrow(TArrow node)
    {
        this.index = 14;
    }

    public void caseTLBrace(TLBrace node)
    {
        this.index = 15;
    }

    public void caseTRBrace(TRBrace node)
    {
        this.index = 16;
    }

    public void caseTName(TName node)
    {
        this.index = 17;
    }

    public void caseTState(TState node)
    {
        this.index = 18;
    }

    public void caseTInput(TInput node)
    {
        this.index = 19;
    }

    /**
     * End of input gets the last number, 20, one past the nineteen case values before it.
     */
    public void caseEOF(EOF node)
    {
        this.index = 20;
    }
}
