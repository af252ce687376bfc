/*
 * Smooths or convolves a two-dimensional float grid indexed [x][y]. The constructor keeps the
 * input array and allocates one result array of the same size. Every filter method clears that
 * result, fills it and returns the same array, so a later call overwrites what an earlier call
 * returned. Neighbours outside the grid are clamped to the nearest edge cell, so border cells
 * repeat the edge values.
 */
package data;

public class FilterArray
{
    private float[][] originalArray;
    private float[][] filteredArray;
    
    public FilterArray(float[][] array)
    {
        originalArray = array;
        filteredArray = new float[array.length][array[0].length];
    }
    
    public float[][] filterMaskImage(int filterSize)
    {
        float[][] filter = {{1, 1, 1},{1, 100 ,1},{1, 1, 1}};
    	// An even size is raised to the next odd number so the kernel has a centre cell, e.g. 4
    	// becomes 5.
    	if(filterSize % 2 == 0)
		{
			filterSize += 1;
		}
        filter = new float[filterSize][filterSize];    	
    	int x = filter.length/2;
    	int y = filter[0].length/2;
    	for (int i = 0; i < filter.length; i++)
		{
			for (int j = 0; j < filter[0].length; j++)
			{
				//vaha roste s blizkosti ke stredu filtru
				int abs = x - Math.abs(x - i) + y - Math.abs(y - j);
				filter[i][j] = (int)Math.pow(2, abs);
			}
		}
    	//soucet filtru
    	double c = 0;
    	for (int i = 0; i < filter.length; i++)
		{
			for (int j = 0; j < filter[0].length; j++)
			{
				c += filter[i][j];
			}
		}
        // The result array is shared between calls and accumulated with +=, so it must be zeroed
        // first.
        for (int i = 0; i < filteredArray.length; i++) {
			for (int j = 0; j < filteredArray[0].length; j++) {
				filteredArray[i][j] = 0;
			}
		}
        int filterWidth2 = filter.length / 2;
    	int filterHeight2 = filter[0].length / 2;
    	for (int i = 0; i < filteredArray.length; i++)
		{
			for (int j = 0; j < filteredArray[0].length; j++)
			{
				for (int k = -filterWidth2; k <= filterWidth2; k++)
				{
					for (int l = -filterHeight2; l <= filterHeight2; l++)
					{
						int xx = Math.max(i + k, 0);
						int yy = Math.max(j + l, 0);
						xx = Math.min(xx, filteredArray.length - 1);
						yy = Math.min(yy, filteredArray[0].length - 1);
						filteredArray[i][j] += originalArray[xx][yy] * filter[k + filterWidth2][l + filterHeight2];
					}
				}
				filteredArray[i][j] /= c;
			}
		}
        return filteredArray;
    }
    
    public float[][] filterMaskImageFull(int filterSize)
    {
        // The kernel is a fixed 3x3 with centre weight 100 and neighbours 1, and the sum is never
        // divided. Each output is therefore 100 times the cell plus its eight clamped neighbours.
        float[][] filter = {{1, 1, 1},{1, 100 ,1},{1, 1, 1}};
        for (int i = 0; i < filteredArray.length; i++) {
			for (int j = 0; j < filteredArray[0].length; j++) {
				filteredArray[i][j] = 0;
			}
		}
        int filterWidth2 = filter.length / 2;
    	int filterHeight2 = filter[0].length / 2;
        for (int i = 0; i < filteredArray.length; i++)
		{
			for (int j = 0; j < filteredArray[0].length; j++)
			{				
				for (int k = -filterWidth2; k <= filterWidth2; k++)
				{
					for (int l = -filterHeight2; l <= filterHeight2; l++)
					{
						int x = Math.max(i + k, 0);
						int y = Math.max(j + l, 0);
						x = Math.min(x, filteredArray.length - 1);
						y = Math.min(y, filteredArray[0].length - 1);
						filteredArray[i][j] += originalArray[x][y] * filter[k + filterWidth2][l + filterHeight2];
					}
				}
			}
		}
    	return filteredArray;
    }
    
    public float[][] filterAverageImage(int size)
    {
        for (int i = 0; i < filteredArray.length; i++) {
			for (int j = 0; j < filteredArray[0].length; j++) {
				filteredArray[i][j] = 0;
			}
		}
        // The window spans 2*(size/2)+1 cells per axis, and the sum is divided by their count.
        int filterWidth2 = size / 2;
    	int c = (2 * filterWidth2 + 1) * (2 * filterWidth2 + 1);
    	for (int i = 0; i < filteredArray.length; i++)
		{
			for (int j = 0; j < filteredArray[0].length; j++)
			{
				for (int k = -filterWidth2; k <= filterWidth2; k++)
				{
					for (int l = -filterWidth2; l <= filterWidth2; l++)
					{
						int x = Math.max(i + k, 0);
						int y = Math.max(j + l, 0);
						x = Math.min(x, filteredArray.length - 1);
						y = Math.min(y, filteredArray[0].length - 1);
						filteredArray[i][j] += originalArray[x][y];
					}
				}
				filteredArray[i][j] /= c;
			}
		}
    	return filteredArray;
    }
    
    /**
     * Aplikuje zadany filtr a vysledek vydeli souctem filtru.
     * @param filter
     * @return
     */
    public float[][] filter(double[][] filter)
    {
        for (int i = 0; i < filteredArray.length; i++) {
			for (int j = 0; j < filteredArray[0].length; j++) {
				filteredArray[i][j] = 0;
			}
		}
        //soucet filtru
    	double c = 0;
    	for (int i = 0; i < filter.length; i++)
		{
			for (int j = 0; j < filter[0].length; j++)
			{
				c += filter[i][j];
			}
		}
    	System.out.println("filtruju");
    	for (int i = 0; i < filteredArray.length; i++)
		{
			for (int j = 0; j < filteredArray[0].length; j++)
			{
				// The kernel is centred on (i, j). Both loops use filter.length, so the kernel is
				// treated as square.
				for (int k = 0; k < filter.length; k++)
				{
					for (int l = 0; l < filter.length; l++)
					{
						// Subtracting filter.length / 2 moves index k = 0 to the left edge of the
						// kernel. For a 3x3 kernel, k = 0 reads i - 1.
						int x = Math.max(i + k - filter.length / 2, 0);
						int y = Math.max(j + l - filter.length / 2, 0);
						x = Math.min(x, filteredArray.length - 1);
						y = Math.min(y, filteredArray[0].length - 1);
						filteredArray[i][j] += originalArray[x][y] * filter[k][l];
					}
				}
				filteredArray[i][j] /= c;
			}
		}
    	return filteredArray;
    }
    
    public float[][] getFilteredArray() {
		return filteredArray;
	}
}
