// Stand-in for the car library's Template.
package unnamed;

public interface ib1 {
}
