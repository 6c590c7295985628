package JalteLio;

/**
 * Pascal's triangle, nCr[n][r] for 0 <= r <= n. Every entry up to n = 56 is below 2^53, so the
 * whole table is exact in double; Functions.nCr uses lnGamma for larger n.
 */
public class NCr
    {
    public static double[][] nCr = new double[57][];
    static
        {
        for (int n=0; n<nCr.length; n++)
            {
            nCr[n] = new double[n+1];
            nCr[n][0] = 1.0;
            nCr[n][n] = 1.0;
            for (int r=1; r<n; r++)
                {
                nCr[n][r] = nCr[n-1][r-1] + nCr[n-1][r];
                }
            }
        }
    }
