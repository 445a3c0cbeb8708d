/*
 * Holds one card: its id, its set's id, and its term and definition texts. After construction only
 * the two texts can change, through the setters that refreshCurrentTerm uses.
 */
package nl.zalnolia.pocketcards.g;

public class Term {

    private int id, setId;

    private String term;

    private String definition;

    public Term(int id, int setId, String term, String definition){
        this.id = id;
        this.setId = setId;
        setTerm(term);
        setDefinition(definition);
    }

    public int getId() {
        return id;
    }

    public int getSetId(){
        return setId;
    }

    public String getTerm() {
        return term;
    }

    public String getDefinition() {
        return definition;
    }

    public void setTerm(String t){
        this.term = t;
    }

    public void setDefinition(String d){
        this.definition = d;
    }
}
