/*
 * Implements every case method of Analysis by forwarding it to defaultCase, which is empty, so an
 * unchanged adapter ignores every node. A subclass overrides only the node kinds it needs, or
 * overrides defaultCase to catch all the others at once. The adapter also keeps the in and out
 * values in two hash tables keyed by node, created on the first store. A null value deletes the
 * entry rather than storing it, so the getters return null both for a node never set and for one
 * that was cleared. Both tables live on the adapter instance and are shared by every case handled
 * through that one object.
 */
package grammar.analysis;

import grammar.node.AAlphabet;
import grammar.node.AAlphabetStage;
import grammar.node.ABracesSetStatesOption;
import grammar.node.ACommonExtendedStage;
import grammar.node.ACommonStageD;
import grammar.node.ACommonStageNd;
import grammar.node.ADfaGrammar;
import grammar.node.AFinalStates;
import grammar.node.AFinalStatesExtendedStage;
import grammar.node.AInitialState;
import grammar.node.AInitialStateStage;
import grammar.node.ANfaGrammar;
import grammar.node.ANoBracesSetStatesOption;
import grammar.node.AStates;
import grammar.node.AStatesStage;
import grammar.node.ATransitionD;
import grammar.node.ATransitionNd;
import grammar.node.ATransitionsD;
import grammar.node.ATransitionsNd;
import grammar.node.ATransitionsStageD;
import grammar.node.ATransitionsStageNd;
import grammar.node.EOF;
import grammar.node.Node;
import grammar.node.Start;
import grammar.node.TArrow;
import grammar.node.TBlank;
import grammar.node.TComment;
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

import java.util.Hashtable;

public class AnalysisAdapter implements Analysis
{
    /**
     * Holds the values given to setIn. It stays null until the first setIn, so an adapter that
     * never attaches values never allocates a table.
     */
    private Hashtable<Node, Object> in;
    /**
     * Holds the values given to setOut and is managed exactly like the in table, but it is
     * independent of it: the same node can carry different in and out values.
     */
    private Hashtable<Node, Object> out;

    public Object getIn(Node node)
    {
        // With no table yet, every node reads as having no value, which matches the result after a
        // value is cleared.
        if(this.in == null)
        {
            return null;
        }

        return this.in.get(node);
    }

    public void setIn(Node node, Object o)
    {
        if(this.in == null)
        {
            // Starting capacity 1 keeps the table small for analyses that attach only a few
            // values; Hashtable grows it as entries are added.
            this.in = new Hashtable<Node, Object>(1);
        }

        // Hashtable throws NullPointerException for a null key or value, so a null value becomes a
        // removal. For example, setIn(n, x) followed by setIn(n, null) leaves getIn(n) returning
        // null. A null node is still rejected by the table.
        if(o != null)
        {
            this.in.put(node, o);
        }
        else
        {
            this.in.remove(node);
        }
    }

    public Object getOut(Node node)
    {
        if(this.out == null)
        {
            return null;
        }

        return this.out.get(node);
    }

    /**
     * Same rules as setIn, applied to the out table.
     */
    public void setOut(Node node, Object o)
    {
        if(this.out == null)
        {
            this.out = new Hashtable<Node, Object>(1);
        }

        if(o != null)
        {
            this.out.put(node, o);
        }
        else
        {
            this.out.remove(node);
        }
    }

    /**
     * Every case method below only calls defaultCase. An override that also wants the shared
     * fallback can call defaultCase itself.
     */
    public void caseStart(Start node)
    {
        defaultCase(node);
    }

    public void caseADfaGrammar(ADfaGrammar node)
    {
        defaultCase(node);
    }

    public void caseANfaGrammar(ANfaGrammar node)
    {
        defaultCase(node);
    }

    public void caseAStatesStage(AStatesStage node)
    {
        defaultCase(node);
    }

    public void caseAAlphabetStage(AAlphabetStage node)
    {
        defaultCase(node);
    }

    public void caseAInitialStateStage(AInitialStateStage node)
    {
        defaultCase(node);
    }

    public void caseACommonExtendedStage(ACommonExtendedStage node)
    {
        defaultCase(node);
    }

    public void caseAFinalStatesExtendedStage(AFinalStatesExtendedStage node)
    {
        defaultCase(node);
    }

    public void caseACommonStageD(ACommonStageD node)
    {
        defaultCase(node);
    }

    public void caseATransitionsStageD(ATransitionsStageD node)
    {
        defaultCase(node);
    }

    public void caseACommonStageNd(ACommonStageNd node)
    {
        defaultCase(node);
    }

    public void caseATransitionsStageNd(ATransitionsStageNd node)
    {
        defaultCase(node);
    }

    public void caseAStates(AStates node)
    {
        defaultCase(node);
    }

    public void caseAAlphabet(AAlphabet node)
    {
        defaultCase(node);
    }

    public void caseATransitionsD(ATransitionsD node)
    {
        defaultCase(node);
    }

    public void caseATransitionD(ATransitionD node)
    {
        defaultCase(node);
    }

    public void caseATransitionsNd(ATransitionsNd node)
    {
        defaultCase(node);
    }

    public void caseATransitionNd(ATransitionNd node)
    {
        defaultCase(node);
    }

    public void caseANoBracesSetStatesOption(ANoBracesSetStatesOption node)
    {
        defaultCase(node);
    }

    public void caseABracesSetStatesOption(ABracesSetStatesOption node)
    {
        defaultCase(node);
    }

    public void caseAInitialState(AInitialState node)
    {
        defaultCase(node);
    }

    public void caseAFinalStates(AFinalStates node)
    {
        defaultCase(node);
    }

    /**
     * Token cases follow the same forwarding rule as the production cases, so an analysis that
     * only reads tokens needs no production overrides.
     */
    public void caseTDfa(TDfa node)
    {
        defaultCase(node);
    }

    public void caseTNfa(TNfa node)
    {
        defaultCase(node);
    }

    public void caseTEnfa(TEnfa node)
    {
        defaultCase(node);
    }

    public void caseTDba(TDba node)
    {
        defaultCase(node);
    }

    public void caseTNba(TNba node)
    {
        defaultCase(node);
    }

    public void caseTGnba(TGnba node)
    {
        defaultCase(node);
    }

    public void caseTSState(TSState node)
    {
        defaultCase(node);
    }

    public void caseTSStates(TSStates node)
    {
        defaultCase(node);
    }

    public void caseTSAlphabet(TSAlphabet node)
    {
        defaultCase(node);
    }

    public void caseTSTransitions(TSTransitions node)
    {
        defaultCase(node);
    }

    public void caseTSInitial(TSInitial node)
    {
        defaultCase(node);
    }

    public void caseTSFinal(TSFinal node)
    {
        defaultCase(node);
    }

    public void caseTEqual(TEqual node)
    {
        defaultCase(node);
    }

    public void caseTMinus(TMinus node)
    {
        defaultCase(node);
    }

    public void caseTArrow(TArrow node)
    {
        defaultCase(node);
    }

    public void caseTLBrace(TLBrace node)
    {
        defaultCase(node);
    }

    public void caseTRBrace(TRBrace node)
    {
        defaultCase(node);
    }

    public void caseTBlank(TBlank node)
    {
        defaultCase(node);
    }

    public void caseTComment(TComment node)
    {
        defaultCase(node);
    }

    public void caseTName(TName node)
    {
        defaultCase(node);
    }

    public void caseTState(TState node)
    {
        defaultCase(node);
    }

    public void caseTInput(TInput node)
    {
        defaultCase(node);
    }

    public void caseEOF(EOF node)
    {
        defaultCase(node);
    }

    /**
     * Empty, so any node whose case is not overridden is skipped. The adapter does not go on to
     * that node's children, so any descent into them has to come from the subclass or from
     * whatever drives the visit.
     */
    public void defaultCase(Node node)
    {
    }
}
