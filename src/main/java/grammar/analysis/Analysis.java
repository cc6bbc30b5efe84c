/*
 * Defines the visitor contract for the parsed automaton-description tree, with one case method for
 * each node class imported here and a pair of per-node value slots. The production classes
 * (prefixed A), the token classes (prefixed T), the root Start and the EOF marker each get their
 * own method, so an implementation handles a node kind by implementing the matching case. The
 * getIn/setIn and getOut/setOut pairs let one analysis attach values to nodes that later steps of
 * the same analysis read back. The interface itself fixes no visiting order; that is left to
 * whoever drives the visit.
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
import grammar.node.Switch;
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

public interface Analysis extends Switch
{
    /**
     * The in and out slots are separate, so an analysis can record one value for a node before
     * handling its children and another after. Each getter returns whatever the matching setter
     * last stored for that exact node object.
     */
    Object getIn(Node node);
    void setIn(Node node, Object o);
    Object getOut(Node node);
    void setOut(Node node, Object o);

    /**
     * Case methods for the production nodes. They run from the Start root through the two grammar
     * alternatives and the stage nodes, down to the state, alphabet, transition, state-set,
     * initial-state and final-state nodes.
     */
    void caseStart(Start node);
    void caseADfaGrammar(ADfaGrammar node);
    void caseANfaGrammar(ANfaGrammar node);
    void caseAStatesStage(AStatesStage node);
    void caseAAlphabetStage(AAlphabetStage node);
    void caseAInitialStateStage(AInitialStateStage node);
    void caseACommonExtendedStage(ACommonExtendedStage node);
    void caseAFinalStatesExtendedStage(AFinalStatesExtendedStage node);
    /**
     * The D and Nd variants are distinct node classes, so the two grammar alternatives are handled
     * by separate methods even where their shapes look alike.
     */
    void caseACommonStageD(ACommonStageD node);
    void caseATransitionsStageD(ATransitionsStageD node);
    void caseACommonStageNd(ACommonStageNd node);
    void caseATransitionsStageNd(ATransitionsStageNd node);
    void caseAStates(AStates node);
    void caseAAlphabet(AAlphabet node);
    void caseATransitionsD(ATransitionsD node);
    void caseATransitionD(ATransitionD node);
    void caseATransitionsNd(ATransitionsNd node);
    void caseATransitionNd(ATransitionNd node);
    void caseANoBracesSetStatesOption(ANoBracesSetStatesOption node);
    void caseABracesSetStatesOption(ABracesSetStatesOption node);
    void caseAInitialState(AInitialState node);
    void caseAFinalStates(AFinalStates node);

    /**
     * Case methods for token nodes, covering keywords, punctuation, blanks, comments, names,
     * states and inputs. Blank and comment tokens have cases here as well, so an implementation
     * can see them if they reach the tree.
     */
    void caseTDfa(TDfa node);
    void caseTNfa(TNfa node);
    void caseTEnfa(TEnfa node);
    void caseTDba(TDba node);
    void caseTNba(TNba node);
    void caseTGnba(TGnba node);
    void caseTSState(TSState node);
    void caseTSStates(TSStates node);
    void caseTSAlphabet(TSAlphabet node);
    void caseTSTransitions(TSTransitions node);
    void caseTSInitial(TSInitial node);
    void caseTSFinal(TSFinal node);
    void caseTEqual(TEqual node);
    void caseTMinus(TMinus node);
    void caseTArrow(TArrow node);
    void caseTLBrace(TLBrace node);
    void caseTRBrace(TRBrace node);
    void caseTBlank(TBlank node);
    void caseTComment(TComment node);
    void caseTName(TName node);
    void caseTState(TState node);
    void caseTInput(TInput node);
    /**
     * The end-of-input marker is a node with its own case, so an analysis can act once the last
     * token has been reached.
     */
    void caseEOF(EOF node);
}
