/*
 * Holds numeric constants as doubles, plus mutable app-wide values such as the answer, five
 * memories, lettered user constants and matrices, all as public static fields. getConstant maps a
 * symbol character to a MathObject and getConstantDouble maps it to a double. Both read the fields
 * when called, so reassigning a field changes what later lookups return. The two switches cover
 * different characters: only getConstant knows the constaz to constez and matrix codes, and only
 * getConstantDouble knows the 2D, 3D, ZD and iZD doubles. Each method therefore returns its
 * default, null or NaN, for the other's codes.
 */
package ZendaTix;

import GalnoNix.DoubleCalculationTreeNode;
import GalnoNix.DoubleNode;

import GarleFen.Decimal;
import GarleFen.MathObject;
import GarleFen.MyInteger;
import GarleFen.PIFraction;

import java.math.BigDecimal;

/**
 * Silences the inspection on the non-final static fields below, which must stay writable so the
 * lookup methods can see new values.
 */
@SuppressWarnings("CanBeFinal")
public class Constants {

    /**
     * getConstantDouble returns the plain double constants from here to G as they are, and
     * getConstant wraps them with MathObject.valueOf on each call.
     */
    public static final double eulerMasch = 0.5772156649015329;
    public static final double zeta3 = 1.2020569031595942; // Apery's constant
    public static final double Feigenbauma = 2.5029078750958926;
    public static final double Feigenbaumd = 4.66920160910299;
    public static final double Z0 = 376.730313461; // impedance of free space
    public static final double catalan = 0.915965594177219;
    public static final double goldRat = 1.618033988749895;
    public static final double khinchin = 2.6854520010653062;
    public static final double glaisher = 1.2824271291006226;
    public static final double alpha = 7.2973525698e-3; // fine structure constant
    public static final double a0 = 5.2917721092e-11; // Bohr radius
    public static final double Rinfintiy = 1.0973731568539e7; // Rydberg constant
    public static final double phi0 = 2.067833758e-15; // Magnetic flux quantum
    public static final double muB = 9.27400968e-24; // Bohr magneton
    public static final double muN = 5.05078353e-27; // Nuclear magneton
    public static final double soldner = 1.451369234883381;  // Ramanujan-Soldner constant
    public static final double conway = 1.3035772690342964; // Conway constant
    public static final double F = 96485.3365; // Faraday constant
    public static final double charge = 1.602176565e-19; // elementary charge
    public static final double k = 1.3806488e-23; // Boltzmann constant
    public static final double NA = 6.02214129e23; // Avogadro constant
    public static final double Rb = 8.3144621; // molar gas constant
    public static final double mu0 = 1.256637061e-6; // vacuum permeability
    public static final double epsilon0 = 8.854187817e-12; // vacuum permittivity
    public static final double ke = 8.987551787e9; // Coulomb constant
    public static final double u = 1.660538921e-27; // Atomic mass constant
    public static final double sigma = 5.670373e-8; // Stefan-Boltzmann constant
    public static final double b = 2.8977721e-3; // Wien displacement constant
    public static final double mp = 1.672621777e-27; // proton mass in kg
    public static final double mn = 1.67492747e-27; // neutron mass in kg
    public static final double h = 6.62607004e-34; // Planck constant
    public static final double hbar = 1.0545718e-34; // Reduced Planck constant
    public static final double me = 9.10938291e-31; // electron mass
    /**
     * The char parameter c in both lookup methods hides this field, so they refer to it as
     * Constants.c.
     */
    public static final double c = 2.99792458e8; // speed of light
    public static final double g = 9.80665;
    public static final double G = 6.67408e-11; // Gravitational constant
    /**
     * answer and the M1 to M5 memories start at MyInteger.ZERO, so a lookup before any assignment
     * yields zero rather than null; neither lookup method reads x, y or z.
     */
    public static MathObject answer = MyInteger.ZERO;
    public static MathObject x = MyInteger.ZERO;
    public static MathObject y = MyInteger.ZERO;
    public static MathObject z = MyInteger.ZERO;
    public static MathObject M1 = MyInteger.ZERO;
    public static MathObject M2 = MyInteger.ZERO;
    public static MathObject M3 = MyInteger.ZERO;
    public static MathObject M4 = MyInteger.ZERO;
    public static MathObject M5 = MyInteger.ZERO;
    public static MathObject consta = MyInteger.ZERO;
    public static MathObject constb = MyInteger.ZERO;
    public static MathObject constc = MyInteger.ZERO;
    public static MathObject constd = MyInteger.ZERO;
    public static MathObject conste = MyInteger.ZERO;
    public static double consta2D = 1.0;
    public static double constb2D = 1.0;
    public static double constc2D = 1.0;
    public static double constd2D = 1.0;
    public static double conste2D = 1.0;
    public static double consta3D = 1.0;
    public static double constb3D = 1.0;
    public static double constc3D = 1.0;
    public static double constd3D = 1.0;
    public static double conste3D = 1.0;
    public static double constaZD = 1.0;
    public static double constbZD = 1.0;
    public static double constcZD = 1.0;
    public static double constdZD = 1.0;
    public static double consteZD = 1.0;
    public static double constaiZD = 1.0;
    public static double constbiZD = 1.0;
    public static double constciZD = 1.0;
    public static double constdiZD = 1.0;
    public static double consteiZD = 1.0;
    /**
     * Only getConstant reaches constaz to constez and matA to matE; getConstantDouble returns NaN
     * for their codes.
     */
    public static MathObject constaz = MyInteger.ZERO;
    public static MathObject constbz = MyInteger.ZERO;
    public static MathObject constcz = MyInteger.ZERO;
    public static MathObject constdz = MyInteger.ZERO;
    public static MathObject constez = MyInteger.ZERO;
    public static MathObject matA = MyInteger.ZERO;
    public static MathObject matB = MyInteger.ZERO;
    public static MathObject matC = MyInteger.ZERO;
    public static MathObject matD = MyInteger.ZERO;
    public static MathObject matE = MyInteger.ZERO;
    /**
     * These alias the Decimal and PIFraction singletons, so getConstant returns those very objects
     * for the infinity, NaN, pi and e codes instead of converting a double.
     */
    public static final Decimal posInfinity = Decimal.POS_INF;
    public static final Decimal negInfinity = Decimal.NEG_INF;
    public static final Decimal nan = Decimal.NAN;
    public static final PIFraction PI = PIFraction.PI;
    public static final Decimal e = Decimal.E;

    /**
     * Each function slot starts as a DoubleNode built from 0, so it is non-null before any other
     * tree is assigned.
     */
    public static DoubleCalculationTreeNode fxDouble = new DoubleNode(0);
    public static DoubleCalculationTreeNode gxDouble = new DoubleNode(0);
    public static DoubleCalculationTreeNode hxDouble = new DoubleNode(0);

    public static DoubleCalculationTreeNode fxyDouble = new DoubleNode(0);
    public static DoubleCalculationTreeNode gxyDouble = new DoubleNode(0);
    public static DoubleCalculationTreeNode hxyDouble = new DoubleNode(0);

    public static DoubleCalculationTreeNode fxyzDouble = new DoubleNode(0);
    public static DoubleCalculationTreeNode gxyzDouble = new DoubleNode(0);
    public static DoubleCalculationTreeNode hxyzDouble = new DoubleNode(0);

    /**
     * Ten rows, each a zero-length array, so listValues[i].length is 0 for i from 0 to 9 until a
     * row is replaced, and index 10 is out of bounds.
     */
    public static BigDecimal[][] listValues = new BigDecimal[10][0];

    public static MathObject getConstant(char c) {
        MathObject mathObject = null;
        switch (c) {
            // The letter e and this symbol character both give the same Decimal.E.
            case 'e':
            case '\ue94a':
                mathObject = e;
                break;
            case '\u03c0':
                mathObject = PI;
                break;
            case '\u221e':
                mathObject = posInfinity;
                break;
            case '\ue9e0':
                mathObject = nan;
                break;
            case '\ue91c':
                mathObject = negInfinity;
                break;
            case '\ue882':
                // The field is read when the call runs, so an answer stored just before the call
                // is what comes back.
                mathObject = answer;
                break;
            case '\ue8ba':
                mathObject = M1;
                break;
            case '\ue8bb':
                mathObject = M2;
                break;
            case '\ue8bc':
                mathObject = M3;
                break;
            case '\ue8bd':
                mathObject = M4;
                break;
            case '\ue8be':
                mathObject = M5;
                break;
            case '\ue8c5':
                // Qualified because the parameter c hides the field; a bare c here would name the
                // char argument.
                mathObject = MathObject.valueOf(Constants.c);
                break;
            case '\ue8c6':
                mathObject = MathObject.valueOf(G);
                break;
            case '\ue8c7':
                mathObject = MathObject.valueOf(h);
                break;
            case '\ue8c8':
                mathObject = MathObject.valueOf(hbar);
                break;
            case '\ue8c9':
                mathObject = MathObject.valueOf(charge);
                break;
            case '\ue8ca':
                mathObject = MathObject.valueOf(k);
                break;
            case '\ue8cb':
                mathObject = MathObject.valueOf(Rb);
                break;
            case '\ue8cc':
                mathObject = MathObject.valueOf(NA);
                break;
            case '\ue8cd':
                mathObject = MathObject.valueOf(mu0);
                break;
            case '\ue8ce':
                mathObject = MathObject.valueOf(epsilon0);
                break;
            case '\ue8cf':
                mathObject = MathObject.valueOf(ke);
                break;
            case '\ue8d0':
                mathObject = MathObject.valueOf(F);
                break;
            case '\ue8d1':
                mathObject = MathObject.valueOf(u);
                break;
            case '\ue8d2':
                mathObject = MathObject.valueOf(me);
                break;
            case '\ue8d3':
                mathObject = MathObject.valueOf(mp);
                break;
            case '\ue8d4':
                mathObject = MathObject.valueOf(mn);
                break;
            case '\ue8d5':
                mathObject = MathObject.valueOf(sigma);
                break;
            case '\ue8d6':
                mathObject = MathObject.valueOf(b);
                break;
            case '\ue8d7':
                mathObject = MathObject.valueOf(Rinfintiy);
                break;
            case '\ue8d8':
                mathObject = MathObject.valueOf(muB);
                break;
            case '\ue8d9':
                mathObject = MathObject.valueOf(g);
                break;
            case '\ue8da':
                mathObject = MathObject.valueOf(Z0);
                break;
            case '\ue8db':
                mathObject = MathObject.valueOf(phi0);
                break;
            case '\ue8dc':
                mathObject = MathObject.valueOf(a0);
                break;
            case '\ue8dd':
                mathObject = MathObject.valueOf(alpha);
                break;
            case '\ue8de':
                mathObject = MathObject.valueOf(muN);
                break;
            case '\ue995':
                mathObject = MathObject.valueOf(eulerMasch);
                break;
            case '\ue998':
                mathObject = MathObject.valueOf(zeta3);
                break;
            case '\ue996':
                mathObject = MathObject.valueOf(Feigenbauma);
                break;
            case '\ue997':
                mathObject = MathObject.valueOf(Feigenbaumd);
                break;
            case '\ue9cd':
                mathObject = MathObject.valueOf(catalan);
                break;
            case '\ue999':
                mathObject = MathObject.valueOf(goldRat);
                break;
            case '\ue99a':
                mathObject = MathObject.valueOf(conway);
                break;
            case '\ue99b':
                mathObject = MathObject.valueOf(khinchin);
                break;
            case '\ue99c':
                mathObject = MathObject.valueOf(glaisher);
                break;
            case '\ue9ce':
                mathObject = MathObject.valueOf(soldner);
                break;
            // User constants come back as stored, without conversion.
            case '\uea02':
                mathObject = consta;
                break;
            case '\uea03':
                mathObject = constb;
                break;
            case '\uea04':
                mathObject = constc;
                break;
            case '\uea05':
                mathObject = constd;
                break;
            case '\uea06':
                mathObject = conste;
                break;
            case '\uea3f':
                mathObject = constaz;
                break;
            case '\uea40':
                mathObject = constbz;
                break;
            case '\uea41':
                mathObject = constcz;
                break;
            case '\uea42':
                mathObject = constdz;
                break;
            case '\uea43':
                mathObject = constez;
                break;
            // Matrix slots come back as the stored objects; getConstantDouble has no case for
            // these codes.
            case '\uea09':
                mathObject = matA;
                break;
            case '\uea0a':
                mathObject = matB;
                break;
            case '\uea0b':
                mathObject = matC;
                break;
            case '\uea0c':
                mathObject = matD;
                break;
            case '\uea0d':
                mathObject = matE;
                break;
        }
        return mathObject;
    }

    public static double getConstantDouble(char c) {
        double d = Double.NaN;
        switch (c) {
            case 'e':
            case '\ue94a':
                // Uses Math.E and Math.PI directly instead of converting Decimal.E and
                // PIFraction.PI, so the double path never touches those objects.
                d = Math.E;
                break;
            case '\u03c0':
                d = Math.PI;
                break;
            case '\u221e':
                d = Double.POSITIVE_INFINITY;
                break;
            // Same value as the default, but listed so this code is matched like the others.
            case '\ue9e0':
                d = Double.NaN;
                break;
            case '\ue91c':
                d = Double.NEGATIVE_INFINITY;
                break;
            case '\ue882':
                d = answer.toDouble();
                break;
            case '\ue8ba':
                d = M1.toDouble();
                break;
            case '\ue8bb':
                d = M2.toDouble();
                break;
            case '\ue8bc':
                d = M3.toDouble();
                break;
            case '\ue8bd':
                d = M4.toDouble();
                break;
            case '\ue8be':
                d = M5.toDouble();
                break;
            case '\ue8c5':
                // Qualified for the same reason as in getConstant: the parameter c hides the
                // field.
                d = Constants.c;
                break;
            case '\ue8c6':
                d = G;
                break;
            case '\ue8c7':
                d = h;
                break;
            case '\ue8c8':
                d = hbar;
                break;
            case '\ue8c9':
                d = charge;
                break;
            case '\ue8ca':
                d = k;
                break;
            case '\ue8cb':
                d = Rb;
                break;
            case '\ue8cc':
                d = NA;
                break;
            case '\ue8cd':
                d = mu0;
                break;
            case '\ue8ce':
                d = epsilon0;
                break;
            case '\ue8cf':
                d = ke;
                break;
            case '\ue8d0':
                d = F;
                break;
            case '\ue8d1':
                d = u;
                break;
            case '\ue8d2':
                d = me;
                break;
            case '\ue8d3':
                d = mp;
                break;
            case '\ue8d4':
                d = mn;
                break;
            case '\ue8d5':
                d = sigma;
                break;
            case '\ue8d6':
                d = b;
                break;
            case '\ue8d7':
                d = Rinfintiy;
                break;
            case '\ue8d8':
                d = muB;
                break;
            case '\ue8d9':
                d = g;
                break;
            case '\ue8da':
                d = Z0;
                break;
            case '\ue8db':
                d = phi0;
                break;
            case '\ue8dc':
                d = a0;
                break;
            case '\ue8dd':
                d = alpha;
                break;
            case '\ue8de':
                d = muN;
                break;
            case '\ue995':
                d = eulerMasch;
                break;
            case '\ue998':
                d = zeta3;
                break;
            case '\ue996':
                d = Feigenbauma;
                break;
            case '\ue997':
                d = Feigenbaumd;
                break;
            case '\ue9cd':
                d = catalan;
                break;
            case '\ue999':
                d = goldRat;
                break;
            case '\ue99a':
                d = conway;
                break;
            case '\ue99b':
                d = khinchin;
                break;
            case '\ue99c':
                d = glaisher;
                break;
            case '\ue9ce':
                d = soldner;
                break;
            // Only the five plain user constants are converted here; constaz to constez have no
            // cases.
            case '\uea02':
                d = consta.toDouble();
                break;
            case '\uea03':
                d = constb.toDouble();
                break;
            case '\uea04':
                d = constc.toDouble();
                break;
            case '\uea05':
                d = constd.toDouble();
                break;
            case '\uea06':
                d = conste.toDouble();
                break;
            case '\uea5f':
                d = consta2D;
                break;
            case '\uea60':
                d = constb2D;
                break;
            case '\uea61':
                d = constc2D;
                break;
            case '\uea62':
                d = constd2D;
                break;
            case '\uea63':
                d = conste2D;
                break;
            case '\uea64':
                d = consta3D;
                break;
            case '\uea65':
                d = constb3D;
                break;
            case '\uea66':
                d = constc3D;
                break;
            case '\uea67':
                d = constd3D;
                break;
            case '\uea68':
                d = conste3D;
                break;
            case '\uea69':
                d = constaZD;
                break;
            case '\uea6a':
                d = constbZD;
                break;
            case '\uea6b':
                d = constcZD;
                break;
            case '\uea6c':
                d = constdZD;
                break;
            case '\uea6d':
                d = consteZD;
                break;
            case '\uea6e':
                d = constaiZD;
                break;
            case '\uea6f':
                d = constbiZD;
                break;
            case '\uea70':
                d = constciZD;
                break;
            case '\uea71':
                d = constdiZD;
                break;
            case '\uea72':
                d = consteiZD;
                break;

        }
        // A character that matches no case leaves d at NaN.
        return d;
    }

}
