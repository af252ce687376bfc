package data;

    /**
     * Helps to save similar parameters of different samples as a linked list.
     *
     */
public class SimilarSample {
    int value;
    SimilarSample next;
    
    /**
     * Node holding one value and the reference to the following node.
     */
    public SimilarSample(int value, SimilarSample next) {
        this.next = next;
        this.value = value;
    }
}
