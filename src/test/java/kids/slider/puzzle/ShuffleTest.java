/*
 * Runs both shuffles 50 times for each square size from 2 to 4, with no device. It checks that
 * every result is a permutation of 0 to n*n-1 and is not solved; classic results must also have
 * the parity a sliding puzzle keeps.
 */
package kids.slider.puzzle;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.Arrays;

import org.junit.Test;

public class ShuffleTest {
	private static boolean solved(int[] order) {
		for (int i = 0; i < order.length; i++) {
			if (order[i] != i)
				return false;
		}
		return true;
	}

	private static int inversions(int[] order) {
		int n = 0;
		for (int i = 0; i < order.length; i++)
			for (int j = i + 1; j < order.length; j++)
				if (order[i] > order[j])
					n++;
		return n;
	}

	@Test
	public void classicBoardsAreSolvableAndNeverSolved() throws Exception {
		for (int size = 2; size <= 4; size++) {
			for (int run = 0; run < 50; run++) {
				// Passing null for BA works because neither shuffle reads it.
				int[] order = shuffle._shiftgridclassic(null, size, size);
				assertPermutation(order, size);
				assertFalse(solved(order));
				// Each slide swaps the empty cell with a neighbour: the permutation's parity always
				// equals the parity of the empty cell's distance from the bottom-right corner.
				int empty = 0;
				while (order[empty] != size * size - 1)
					empty++;
				// With size 3 and the empty cell at centre index 4, the distance is 1 + 1 = 2, so
				// the inversion count must be even.
				int distance = (size - 1 - empty % size) + (size - 1 - empty / size);
				assertEquals(Arrays.toString(order), distance % 2, inversions(order) % 2);
			}
		}
	}

	@Test
	public void fullBoardsArePermutationsAndNeverSolved() throws Exception {
		for (int size = 2; size <= 4; size++) {
			for (int run = 0; run < 50; run++) {
				int[] order = shuffle._shiftgrid(null, size, size);
				assertPermutation(order, size);
				assertFalse(solved(order));
			}
		}
	}

	private static void assertPermutation(int[] order, int size) {
		int[] sorted = order.clone();
		Arrays.sort(sorted);
		int[] all = new int[size * size];
		for (int i = 0; i < all.length; i++)
			all[i] = i;
		assertArrayEquals(all, sorted);
	}
}
