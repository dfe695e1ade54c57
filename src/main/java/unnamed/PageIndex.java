/*
 * Singly linked list of strings with head and tail pointers: add puts an item in front, addLast
 * appends it, and toArray copies the items from head to tail. size counts by walking the nodes on
 * each call instead of keeping a running total.
 */
package unnamed;

public final class PageIndex {
	private StringNode head;
	private StringNode tail;
	private int count;

	public PageIndex() {
		head = null;
		tail = null;
		count = 0;
	}

	private boolean isEmpty() {
		return head == null;
	}
	
	public final void add(String item) {
		StringNode helper = new StringNode(item);
		if (isEmpty())
			tail = helper;
		helper.next = head;
		head = helper;
	}
	
	public final void addLast(String item) {
		StringNode helper = new StringNode(item);
		if (isEmpty())
			head = helper;
		else
			tail.next = helper;
		tail = helper;
	}

	public final String[] toArray() {
		String[] arr = new String[size()];
		StringNode current = head;
		for (int i = 0; i < size(); i++) {
			arr[i] = current.text;
			current = current.next;
		}
		return arr;
	}
	
	public final int size() {
		count = 0;
		StringNode current = head;
		while (current != null) {
			count++;
			current = current.next;
		}
		return count;
	}
}
