/*
 * Finds when the sun or moon crosses the altitude threshold of the chosen event type within one
 * local day. The constructor samples the sine of the body's altitude hour by hour through
 * altitudeAt and subtracts the threshold. It then fits a parabola through each three consecutive
 * samples to find where the difference crosses zero. Times are kept as hours from local midnight,
 * and the getters format them as "HH:mm" or return "нет" when no crossing was found.
 */
package compass;

import henson.midp.Float;

public class RiseSetTime {
  public final static int SUNRISESET = 0;
  public final static int MOONRISESET = 1;
  public final static int CIVILIANTWILIGHT = 2;
  public final static int NAUTICALTWILIGHT = 3;
  public final static int ASTRONOMICALTWILIGHT = 4;
  /**
   * Sine of the threshold altitude for each event type, indexed by the type constants above, so
   * type must be 0 to 4; the first two entries are arc-minutes divided by 60.
   */
  private final static Float[] altitudeSines = {
                               Float.sin(Float.toRadians(new Float(-50).Div(60))),
                               Float.sin(Float.toRadians(new Float(8).Div(60))),
                               Float.sin(Float.toRadians(new Float(-6))),
                               Float.sin(Float.toRadians(new Float(-12))),
                               Float.sin(Float.toRadians(new Float(-18)))};
  private Float riseTime;
  private Float setTime;
  private boolean hasRise;
  private boolean hasSet;
  private boolean startsAbove;

  // Расчитывает все утренние и вечерние моменты события type
  // (SUNRISESET, MOONRISESET, ...) в течении 24 часов,
  // начинающихся в daynum дней со смещ. dayOffset часов от UTC, при
  // положении наблюдателя position.
  public RiseSetTime(int type, Float daynum, Float dayOffset, EarthPosition position) {
    // Широта и долгота наблюдателя в радианах
    Float lat = Float.toRadians(position.getLatitude());
    Float lon = Float.toRadians(position.getLongitude());

    Float cosLat = Float.cos(lat);
    Float sinLat = Float.sin(lat);
    int interval = 1;

    Float xe, ye;
    Float root1 = new Float(0), root2 = new Float(0);
    int zeroes;

    // Moves daynum to the start of the local day in UTC days: daynum 100.3 with dayOffset 3 gives
    // 100.3 + 0.125, floored to 100, minus 0.125 = 99.875.
    daynum = Float.floor(daynum.Add(dayOffset.Div(24))).Sub(dayOffset.Div(24));
    Float y2 = altitudeAt(type, daynum, interval - 1, lon,
                          cosLat, sinLat).Sub(altitudeSines[type]);
    startsAbove = y2.Great(new Float(0));
    hasRise = false;
    hasSet = false;

    // Each pass covers hours interval-1 to interval+1 and then advances by two, so windows centred
    // on hours 1, 3, ..., 23 span the whole day.
    do {
      Float y0 = altitudeAt(type, daynum, interval, lon,
                            cosLat, sinLat).Sub(altitudeSines[type]);
      Float y1 = altitudeAt(type, daynum, interval + 1, lon,
                            cosLat, sinLat).Sub(altitudeSines[type]);
      zeroes = 0;

      // Parabola a*x*x + b*x + c through (-1, y2), (0, y0), (1, y1), with x in hours; xe and ye
      // are its vertex.
      Float a = (y1.Add(y2).Div(2)).Sub(y0);
      Float b = (y1.Sub(y2)).Div(2);
      Float c = y0;
      xe = (b.Div(a.Mul(-2)));
      ye = (a.Mul(xe)).Add(b).Mul(xe).Add(c);
      Float d = (b.Mul(b)).Sub(a.Mul(c).Mul(4));

      if (!d.Less(new Float(0))) {
        Float dx = (Float.sqrt(d).Div(Float.abs(a))).Div(2);
        root1 = xe.Sub(dx);
        root2 = xe.Add(dx);

        if (!Float.abs(root1).Great(new Float(1)))
          ++zeroes;
        if (!Float.abs(root2).Great(new Float(1)))
          ++zeroes;

        // When the lower root falls before the window, the single in-window root is moved into
        // root1, which the zeroes == 1 branch reads.
        if (root1.Less(new Float(-1)))
          root1 = root2;
      }

      if (zeroes == 1) {
        // One crossing: if the body is below the threshold at the window start, this is a rise,
        // otherwise a set.
        if (y2.Less(new Float(0))) {
          riseTime = root1.Add(new Float(interval));
          hasRise = true;
        }
        else {
          setTime = root1.Add(new Float(interval));
          hasSet = true;
        }
      }

      if (zeroes == 2) {
        // Two crossings with the vertex below zero mean the curve dips, so the body sets at the
        // earlier root and rises at the later one.
        if (ye.Less(new Float(0))) {
          riseTime = root2.Add(new Float(interval));
          setTime = root1.Add(new Float(interval));
        }
        else {
          riseTime = root1.Add(new Float(interval));
          setTime = root2.Add(new Float(interval));
        }
        hasRise = true;
        hasSet = true;
      }

      // The right sample becomes the next window's left point, so each hour is computed once.
      y2 = y1;
      interval += 2;
    }
    while (interval != 25 && (!hasRise || !hasSet));
  }

  // Возвращает строку представления времени восхода и захода
  // в формате "ЧЧ:мм".
  public String getRiseString() {
    return hasRise ? formatTime(riseTime) : "нет";
  }

  public String getSetString() {
    return hasSet ? formatTime(setTime) : "нет";
  }

  public String getTransitString() {
    return (hasRise && hasSet) ? formatTime((riseTime.Add(setTime)).Div(2)) :
        "нет";
  }

  // Ф-я для вычисления синуса высоты солнца или луны в заданный момент time
  private static Float altitudeAt(int type, Float daynum, int interval, Float lon,
                              Float cosLat, Float sinLat) {
    Float time = daynum.Add(new Float(interval).Div(24));
    EclipticPosition ecl;
    if (type == MOONRISESET)
      ecl = Astrometric.moonPosition(time);
    else
      ecl = Astrometric.sunPosition(time);

    EquitorialPosition equ = ecl.toEquitorialPosition();
    // The hour angle is GMST plus longitude minus right ascension, and the result is sin(altitude)
    // from latitude, declination and hour angle.
    Float ha = UTCDate.GMST(time).Add(lon).Sub(equ.getRightAscension());
    return sinLat.Mul(Float.sin(equ.getDeclination())).
        Add(cosLat.Mul(Float.cos(equ.getDeclination())).Mul(Float.cos(ha)));
  }

  private static String formatTime(Float t) {
    // Rounds to the nearest minute and adds a small margin so the truncations below don't lose a
    // minute: 6.4917 h gives 389.5 + 0.5 = 390 minutes, so 6.5 h prints as "06:30".
    t = Float.abs(Float.floor(t.Mul(60).Add(new Float(5, -1))).Div(60).
         Add(new Float(1, -5)));
    int hours = (int) t.toLong();
    int minutes = (int) ( (t.Sub(new Float(hours))).Mul(60).toLong());
    return (hours < 10 ? "0" + hours : hours + "")
        + ":" + (minutes < 10 ? "0" + minutes : minutes + "");
  }
}
