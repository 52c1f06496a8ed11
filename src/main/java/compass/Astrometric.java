/*
 * Computes low-precision ecliptic positions of the sun and moon for a day number, using periodic
 * series whose coefficients are the static fields. Both methods first turn the day number into
 * centuries of 36525 days from day 51544.5. Angles are built as fractions of a turn, reduced with
 * Frac and scaled by 2π, so results are radians in [0, 2π). Correction terms are summed in
 * arcseconds and converted by dividing by arcseconds per turn or per radian. The sun's
 * mean-anomaly constants are shared with the moon series.
 */
package compass;

import henson.midp.Float;

public class Astrometric {
    /**
     * Each Float is built from a mantissa and a decimal exponent: 515445 with exponent -1 is
     * 51544.5, and 99997361 with exponent -6 is 99.997361.
     */
    private static final Float j2000Epoch =
        new Float(515445L, -1L);
    private static final Float daysPerCentury =
        new Float(36525L);
    private static final Float sunMeanAnomalyRate =
        new Float(99997361L, -6L);
    private static final Float sunMeanAnomalyOffset =
        new Float(993133L, -6L);
    private static final Float sunMeanLongitudeOffset =
        new Float(7859453L, -7L);
    private static final Float sunCentreAmplitude =
        new Float(6893L);
    private static final Float sunCentreSecondAmplitude =
        new Float(72L);
    private static final Float twoFactor =
        new Float(2L);
    private static final Float sunCentreLinearCoef =
        new Float(61912L, -1L);
    private static final Float arcsecondsPerTurn =
        new Float(1296000L);
    private static final Float zeroValue =
        new Float(0L);

    private static final Float moonMeanLongOffset =
        new Float(606433L, -6L);
    private static final Float moonMeanLongRate =
        new Float(1336855225L, -6L);
    private static final Float moonAnomalyOffset =
        new Float(374897L, -6L);
    private static final Float moonAnomalyRate =
        new Float(132555241L, -5L);
    private static final Float moonElongationOffset =
        new Float(827361L, -6L);
    private static final Float moonElongationRate =
        new Float(1236853086L, -6L);
    private static final Float moonLatArgOffset =
        new Float(259086L, -6L);
    private static final Float moonLatArgRate =
        new Float(1342227825L, -6L);

    private static final Float moonEvectionTerm =
        new Float(412L);
    private static final Float moonVariationTerm =
        new Float(148L);
    private static final Float moonEvectionCoef =
        new Float(4586L);
    private static final Float moonEquationCentre =
        new Float(22640L);
    private static final Float moonEvectionAltTerm =
        new Float(55L);
    private static final Float moonSumTerm =
        new Float(110L);
    private static final Float moonEvectionShiftTerm =
        new Float(668L);
    private static final Float moonDoubleElongationTerm =
        new Float(165L);
    private static final Float moonAnomalyPlusTerm =
        new Float(192L);
    private static final Float moonDoubleAnomalyTerm =
        new Float(212L);
    private static final Float moonAnomalyDoubleTerm =
        new Float(769L);
    private static final Float moonMixedTerm =
        new Float(206L);
    private static final Float moonDoubleElongationAmp =
        new Float(2370L);
    private static final Float moonArgLatTerm =
        new Float(125L);
    private static final Float moonLatShiftTerm =
        new Float(541L);
    private static final Float arcsecondsPerRadian =
        new Float(2062648062L, -4L);

    private static final Float moonLatShiftSmall =
        new Float(25L);
    private static final Float moonArgTerm =
        new Float(11L);
    private static final Float moonLatMixedTerm =
        new Float(23L);
    private static final Float moonLatArgTerm =
        new Float(21L);
    private static final Float moonLatSumTerm =
        new Float(44L);
    private static final Float moonLatDiffTerm =
        new Float(31L);
    private static final Float moonLatitudeCoef =
        new Float(526L);
    private static final Float moonLatitudeAmplitude =
        new Float(18520L);

    /**
     * Longitude is the mean longitude plus the mean anomaly (as a fraction of a turn) plus a
     * two-term sine correction and a linear drift, all brought into turns before reduction; the
     * first constructor argument is fixed at zero.
     */
    public static EclipticPosition sunPosition(Float jdoe) {
        // With jdoe equal to 51544.5, jc is 0, so each mean angle reduces to its offset alone.
        Float jc = jdoe.Sub(j2000Epoch).Div(daysPerCentury);
        // At jc 0 this is 2π times Frac(0.993133), about 6.240 radians.
        Float meanAnomalySun =
            Float.PImul2.Mul(Float.Frac(sunMeanAnomalyOffset.Add
                                (sunMeanAnomalyRate.Mul(jc))));
        // The three correction terms are arcseconds; dividing their sum by 1296000 turns them into
        // a fraction of a turn before it is added to the offset and the mean anomaly.
        Float longSun = sunMeanLongitudeOffset.Add
            (meanAnomalySun.Div(Float.PImul2)).Add
            (sunCentreAmplitude.Mul(Float.sin(meanAnomalySun)).Add
             (sunCentreSecondAmplitude.Mul(Float.sin(twoFactor.Mul
                                                  (meanAnomalySun)))).Add
             (sunCentreLinearCoef.Mul(jc)).Div(arcsecondsPerTurn));
        // Frac discards whole turns, so the longitude stays in [0, 2π).
        longSun = Float.PImul2.Mul(Float.Frac(longSun));
        return new EclipticPosition(zeroValue, longSun);
    }

    /**
     * Builds five fundamental angles, sums longitude and latitude perturbations in arcseconds,
     * then converts: the longitude through turns and the latitude through radians.
     */
    public static EclipticPosition moonPosition(Float jdoe) {
        Float jc = jdoe.Sub(j2000Epoch).Div(daysPerCentury);

        // Unlike the other angles, l is kept as a fraction of a turn, because it is added to turns
        // at the end rather than fed to sin.
        Float l = Float.Frac(moonMeanLongOffset.Add(moonMeanLongRate.Mul(jc)));
        Float ls = Float.PImul2.Mul(Float.Frac(moonAnomalyOffset.Add
                                       (moonAnomalyRate.Mul(jc))));
        // Same expression as the sun's mean anomaly, reusing its constants.
        Float evs = Float.PImul2.Mul(Float.Frac(sunMeanAnomalyOffset.Add
                                        (sunMeanAnomalyRate.Mul(jc))));
        Float d = Float.PImul2.Mul(Float.Frac(moonElongationOffset.Add
                                      (moonElongationRate.Mul(jc))));
        Float f = Float.PImul2.Mul(Float.Frac(moonLatArgOffset.Add
                                      (moonLatArgRate.Mul(jc))));

        // Each term is an amplitude in arcseconds times the sine of a combination of ls, evs, d
        // and f; the result is a longitude correction in arcseconds, not yet an angle.
        Float longMoon = moonEquationCentre.Mul(Float.sin(ls)).
                               Sub(moonEvectionCoef.Mul
                                   (Float.sin(ls.Sub(twoFactor.Mul(d))))).
                               Add(moonDoubleElongationAmp.Mul
                                   (Float.sin(twoFactor.Mul(d)))).
                               Add(moonAnomalyDoubleTerm.Mul
                                   (Float.sin(twoFactor.Mul(ls)))).
                               Sub(moonEvectionShiftTerm.Mul
                                   (Float.sin(evs))).
                               Sub(moonEvectionTerm.Mul
                                   (Float.sin(twoFactor.Mul(f)))).
                               Sub(moonDoubleAnomalyTerm.Mul
                                   (Float.sin(twoFactor.Mul(ls).
                                           Sub(twoFactor.Mul(d))))).
                               Sub(moonMixedTerm.Mul
                                   (Float.sin(ls.Add(evs).
                                           Sub(twoFactor.Mul(d))))).
                               Add(moonAnomalyPlusTerm.Mul
                                   (Float.sin(ls.Add(twoFactor.Mul(d))))).
                               Sub(moonDoubleElongationTerm.Mul
                                   (Float.sin(evs.Sub(twoFactor.Mul(d))))).
                               Sub(moonArgLatTerm.Mul(Float.sin(d))).
                               Sub(moonSumTerm.Mul(Float.sin(ls.Add(evs)))).
                               Add(moonVariationTerm.Mul
                                   (Float.sin(ls.Sub(evs)))).
                               Sub(moonEvectionAltTerm.Mul
                                   (Float.sin(twoFactor.Mul(f).
                                           Sub(twoFactor.Mul(d)))));

        // This must run before longMoon is reassigned below, because it uses the arcsecond
        // correction, not the final longitude. The 412 term is added back here after being
        // subtracted in the longitude sum, and the total is turned into radians by dividing by
        // 206264.8062.
        Float eclBeta = f.Add(longMoon.Add(moonEvectionTerm.Mul
                                           (Float.sin(twoFactor.Mul(f)))).
                              Add(moonLatShiftTerm.Mul(Float.sin(evs))).
                              Div(arcsecondsPerRadian));

        // This angle, F minus 2D, is the argument of most terms in the latitude sum that follows.
        Float eclLat = f.Sub(twoFactor.Mul(d));

        // A second series in arcseconds, led by -526 times the sine of F minus 2D, added to the
        // main latitude term below.
        Float latMoon = moonLatitudeCoef.Neg().Mul(Float.sin(eclLat)).Add
            (moonLatSumTerm.Mul(Float.sin(ls.Add(eclLat)))).Sub
            (moonLatDiffTerm.Mul(Float.sin(ls.Neg().Add(eclLat)))).Sub
            (moonLatMixedTerm.Mul(Float.sin(evs.Add(eclLat)))).Add
            (moonArgTerm.Mul(Float.sin(evs.Neg().Add(eclLat)))).Sub
            (moonLatShiftSmall.Mul(Float.sin(twoFactor.Neg().Mul(ls).Add(f)))).Add
            (moonLatArgTerm.Mul(Float.sin(ls.Neg().Add(f))));

        // The arcsecond correction becomes turns by dividing by 1296000, is added to l, and is
        // reduced to [0, 2π) radians.
        longMoon = Float.PImul2.Mul(Float.Frac(l.Add(longMoon.Div(arcsecondsPerTurn))));
        // 18520 arcseconds times the sine of eclBeta plus the smaller series, divided by
        // arcseconds per radian, gives the latitude in radians.
        Float moonLatitude = moonLatitudeAmplitude.Mul(Float.sin(eclBeta)).Add(latMoon).
            Div(arcsecondsPerRadian);
        return new EclipticPosition(moonLatitude, longMoon);
    }
}
