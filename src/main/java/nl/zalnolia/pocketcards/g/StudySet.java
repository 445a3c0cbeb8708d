/*
 * Full set record built by QuizletClient.parseSet, adding server fields such as url, owner, dates,
 * visibility and subjects to SetSummary.
 */
package nl.zalnolia.pocketcards.g;

public class StudySet extends SetSummary {

    public int id;

    public String url;

    public String createdBy;

    public int createdDate;

    public int modifiedDate;

    public boolean hasImages;

    public String visibility;

    public String editable;

    public boolean hasAccess;

    public String description;

    public String displayTimestamp;

    public String[] subjects;

}
