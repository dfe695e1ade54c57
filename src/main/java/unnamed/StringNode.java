/*
 * Singly linked list node holding one string and its successor.
 */
package unnamed;

final class StringNode 
{
    public String text;
    public StringNode next;

    public StringNode(String cap) {
        this.text = cap;
    }
}
