package JalteLio;
import GalnoNix.DoubleCalculationTreeNode;
import ZendaTix.DoubleCalculationTree;
import GarleFen.MathObject;

public class Functions {

			/**
			 * Evaluates the tree over an x-z grid with y fixed at 0, rescaling each result so y1
			 * maps to -1 and y2 to 1. Rows first through last are inclusive, and each row needs
			 * n+1 entries.
			 */
			public static class MeshPosRunnable_y extends Thread {
				boolean stop = false;
				DoubleCalculationTree tree;
				double x1, z1, deltax;
				int first, last;
				double deltaz, y1, y2;
				int n;
				float[][] yvals;
				public MeshPosRunnable_y(DoubleCalculationTree t, double x1, double deltax, double z1, double deltaz, double y1, double y2, int i, int j, int n, float[][] yv) {
					tree = t;
					this.x1 = x1;
					this.z1 = z1;
					this.deltax = deltax;
					first = i;
					last = j;
					this.deltaz = deltaz;
					this.y1 = y1;
					this.y2 = y2;
					this.n = n;
					yvals = yv;
				}

				public void run() {
					// y2 must differ from y1. Example: y1 = -5 and y2 = 5 give coeff 0.2, so a
					// result of 0 becomes 0.2*5 - 1 = 0.
					double coeff = 2/(y2 - y1);
					for (int i = first; i < last + 1; i++) {
						for (int j = 0; j < n + 1; j++) {
							yvals[i][j] = (float)(coeff * (tree.rootNode.result(x1 + i * deltax, 0, z1 + j * deltaz) - y1) - 1);
							// Clamping keeps extreme results within plus or minus 100.
							if (yvals[i][j] > 100) yvals[i][j] = 100;
							if (yvals[i][j] < -100) yvals[i][j] = -100;
						}
						// Stop is only checked after a whole row, so the current row is always
						// finished.
						if (stop) return;
					}
				}
			}

			/**
			 * Builds two triangles per grid cell, 18 floats per cell. Output row i starts at
			 * 18*i*n, so all rows need 18*n*n floats. last is exclusive and at most n, because row
			 * i+1 of yvals is read.
			 */
			public static class MeshPosReturnRunnable_y extends Thread {
				boolean stop = false;
				int first, last;
				int n;
				float[][] yvals;
				float[] returnFloat;
				public MeshPosReturnRunnable_y(int i, int j, int n, float[][] yv, float[] returnFloat) {
					first = i;
					last = j;
					this.n = n;
					yvals = yv;
					this.returnFloat = returnFloat;
				}

				public void run() {
					// Example: n = 4 gives delta 0.5, so coordinates run -1, -0.5, 0, 0.5, 1.
					float delta = 2f/n;
					for (int i = first; i < last; i++) {
						for (int k = 0; k < n; k++) {
							int faceIdx = 18*k;
							float xval = -1f + k * delta;
							float zval = -1f + i * delta;
							returnFloat[18*i*n + faceIdx] = xval;
							// yvals is indexed [x index][z index], the reverse of the loop
							// nesting.
							returnFloat[18*i*n + faceIdx + 1] = yvals[k][i];
							returnFloat[18*i*n + faceIdx + 2] = zval;
							returnFloat[18*i*n + faceIdx + 3] = -1f + (k + 1) * delta;
							returnFloat[18*i*n + faceIdx + 4] = yvals[k + 1][i];
							returnFloat[18*i*n + faceIdx + 5] = zval;
							returnFloat[18*i*n + faceIdx + 6] = xval;
							returnFloat[18*i*n + faceIdx + 7] = yvals[k][i + 1];
							returnFloat[18*i*n + faceIdx + 8] = -1f + (i + 1) * delta;
							
							returnFloat[18*i*n + faceIdx + 9] = -1f + (k + 1) * delta;
							returnFloat[18*i*n + faceIdx + 10] = yvals[k + 1][i];
							returnFloat[18*i*n + faceIdx + 11] = zval;
							returnFloat[18*i*n + faceIdx + 12] = -1f + (k + 1) * delta;
							returnFloat[18*i*n + faceIdx + 13] = yvals[k + 1][i + 1];
							returnFloat[18*i*n + faceIdx + 14] = -1f + (i + 1) * delta;
							returnFloat[18*i*n + faceIdx + 15] = xval;
							returnFloat[18*i*n + faceIdx + 16] = yvals[k][i + 1];
							returnFloat[18*i*n + faceIdx + 17] = -1f + (i + 1) * delta;
						}
						if (stop) return;
					}
				}
			}

			/**
			 * first and last must be multiples of 9 so each step starts at a triangle's first
			 * vertex. The normal is the unnormalized cross product (v1 - v0) x (v2 - v0), copied
			 * to all three vertices, so its direction follows vertex order.
			 */
			public static class meshNormalsRunnable implements Runnable {
				int first, last;
				float[] triangles;
				float[] normals;
				public meshNormalsRunnable(int i, int j, float[] r, float[] n) {
					first = i;
					last = j;
					triangles = r;
					normals = n;
				}

				public void run() {
					for (int i = first; i < last; i+=9) {
						int time8 = i;
						float a1 = triangles[time8 + 3] - triangles[time8];
						float a2 = triangles[time8 + 4] - triangles[time8 + 1];
						float a3 = triangles[time8 + 5] - triangles[time8 + 2];
						float b1 = triangles[time8 + 6] - triangles[time8];
						float b2 = triangles[time8 + 7] - triangles[time8 + 1];
						float b3 = triangles[time8 + 8] - triangles[time8 + 2];

						float normalVector1 = (a2*b3 - a3*b2);
						float normalVector2 = (a3*b1 - a1*b3);
						float normalVector3 = (a1*b2 - a2*b1);

						normals[time8] = normalVector1;
						normals[time8 + 1] = normalVector2;
						normals[time8 + 2] = normalVector3;
						normals[time8 + 3] = normalVector1;
						normals[time8 + 4] = normalVector2;
						normals[time8 + 5] = normalVector3;
						normals[time8 + 6] = normalVector1;
						normals[time8 + 7] = normalVector2;
						normals[time8 + 8] = normalVector3;
					}
				}
			}

			/**
			 * Fills slices first through last inclusive, each with (n+1)*(n+1) samples. Stop is
			 * checked after each j row.
			 */
			public static class ImpWValuesRunnable extends Thread {
				boolean stop = false;
				DoubleCalculationTree tree;
				double x1, y1, z1, deltax, deltay, deltaz;
				int first, last;
				int n;
				double[][][] impWVals;
				public ImpWValuesRunnable(DoubleCalculationTree tr, double x, double dx, double y, double dy, double z, double dz, int f, int l, int N, double[][][] imp) {
					tree = tr;
					x1 = x;
					y1 = y;
					z1 = z;
					deltax = dx;
					deltay = dy;
					deltaz = dz;
					first = f;
					last = l;
					n = N;
					impWVals = imp;
				}

				public void run() {
					for (int i = first; i < last + 1; i++)
						for (int j = 0; j < n + 1; j++) {
							for (int k = 0; k < n + 1; k++)
								impWVals[i][j][k] = tree.rootNode.result(x1+i*deltax,y1+j*deltay,z1+k*deltaz);
							if (stop) return;
						}
				}
			}

			/**
			 * Converts each grid point to spherical (r, theta, phi), with phi measured from the +z
			 * axis, and passes those to the tree.
			 */
			public static class ImpWValuesRunnablePolar extends Thread {
				boolean stop = false;
				DoubleCalculationTree tree;
				double x1, y1, z1, deltax, deltay, deltaz;
				int first, last;
				int n;
				double[][][] impWVals;
				boolean rNegative;
				public ImpWValuesRunnablePolar(DoubleCalculationTree tr, double x, double dx, double y, double dy, double z, double dz, int f, int l, int N, double[][][] imp, boolean rNeg) {
					tree = tr;
					x1 = x;
					y1 = y;
					z1 = z;
					deltax = dx;
					deltay = dy;
					deltaz = dz;
					first = f;
					last = l;
					n = N;
					impWVals = imp;
					rNegative = rNeg;
				}

				public void run() {
					for (int i = first; i < last + 1; i++)
						for (int j = 0; j < n + 1; j++) {
							for (int k = 0; k < n + 1; k++) {
								double xpos = x1+i*deltax;
								double ypos = y1+j*deltay;
								double zpos = z1+k*deltaz;
								double rho = Math.sqrt(xpos*xpos + ypos*ypos);
								// On the z axis rho is 0, so x/rho gives NaN and theta falls back
								// to 0 below.
								double theta = Math.acos(xpos/rho);
								if (rNegative) theta += Math.PI;
								if (Double.isNaN(theta))
									theta = 0.0;
								// acos only returns 0 to pi, so points with negative y are
								// mirrored into pi to 2 pi.
								if (ypos < 0)
									theta = 2*Math.PI - theta;
								// angle mode: 0 = degrees, 2 = gradians, otherwise radians
								switch (MathObject.DRG) {
									case 0: theta = (180.0 * theta)/Math.PI;
													break;
									case 2: theta = (200.0 * theta)/Math.PI;
													break;
									default: break;
								}
								double r = Math.sqrt(rho*rho + zpos*zpos);
								// At the origin r is 0, and phi falls back to 0.
								double phi = Math.acos(zpos/r);
								if (rNegative) {
									phi = Math.PI - phi;
									r = -r;
								}
								if (Double.isNaN(phi)) phi = 0;
								switch (MathObject.DRG) {
									case 0: phi = (180.0 * phi)/Math.PI;
													break;
									case 2: phi = (200.0 * phi)/Math.PI;
													break;
									default: break;
								}
								impWVals[i][j][k] = tree.rootNode.result(r,theta, phi);
							}
							if (stop) return;
						}
				}
			}

			/**
			 * Like the polar variant, but passes cylindrical (rho, theta, z) to the tree.
			 */
			public static class ImpWValuesRunnableCylinder extends Thread {
				boolean stop = false;
				DoubleCalculationTree tree;
				double x1, y1, z1, deltax, deltay, deltaz;
				int first, last;
				int n;
				double[][][] impWVals;
				boolean rNegative;
				public ImpWValuesRunnableCylinder(DoubleCalculationTree tr, double x, double dx, double y, double dy, double z, double dz, int f, int l, int N, double[][][] imp, boolean rNeg) {
					tree = tr;
					x1 = x;
					y1 = y;
					z1 = z;
					deltax = dx;
					deltay = dy;
					deltaz = dz;
					first = f;
					last = l;
					n = N;
					impWVals = imp;
					rNegative = rNeg;
				}

				public void run() {
					for (int i = first; i < last + 1; i++)
						for (int j = 0; j < n + 1; j++) {
							for (int k = 0; k < n + 1; k++) {
								double xpos = x1+i*deltax;
								double ypos = y1+j*deltay;
								double zpos = z1+k*deltaz;
								double rho = Math.sqrt(xpos*xpos + ypos*ypos);
								double theta = Math.acos(xpos/rho);
								if (rNegative) {
									theta += Math.PI;
									rho = -rho;
								}
								if (Double.isNaN(theta))
									theta = 0.0;
								if (ypos < 0)
									theta = 2*Math.PI - theta;
								// angle mode: 0 = degrees, 2 = gradians, otherwise radians
								switch (MathObject.DRG) {
									case 0: theta = (180.0 * theta)/Math.PI;
													break;
									case 2: theta = (200.0 * theta)/Math.PI;
													break;
									default: break;
								}
								impWVals[i][j][k] = tree.rootNode.result(rho,theta, zpos);
							}
							if (stop) return;
						}
				}
			}
}
