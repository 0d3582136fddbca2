/*
 * Central static toolbox for the card game. It holds shared mutable state, builds the mission and
 * ring-objective catalogs, and saves and restores each level's objective progress as a compact
 * string in OpzioniGlobali.listaObbiettiviLivelli. createLevel uses that progress to give each
 * level its CPU deck, gold reward and three objectives. initObjectiveLists must run before
 * loadObjectives, addLevelObjectives or createLevel, because saved objectives are stored as
 * positions in its two catalogs. The rest filters and scores card lists and reads or persists the
 * four faction decks in OpzioniGlobali through SharedSettings. It also decides which factions and
 * rulers the current level unlocks.
 */
package net.solmerix.android.thekingdom.deck;

import android.app.Activity;
import android.content.Context;

import com.android.volley.Response;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.solmerix.android.logging.ErrorLogger;
import net.solmerix.android.thekingdom.MainActivity;
import net.solmerix.android.thekingdom.R;
import net.solmerix.android.thekingdom.achievement.ReachLevel7;
import net.solmerix.android.thekingdom.achievement.ReachLevel14;
import net.solmerix.android.thekingdom.achievement.ReachLevel21;
import net.solmerix.android.thekingdom.achievement.ReachLevel28;
import net.solmerix.android.thekingdom.achievement.ReachLevel35;
import net.solmerix.android.thekingdom.achievement.ReachLevel42;
import net.solmerix.android.thekingdom.achievement.ReachGems2000;
import net.solmerix.android.thekingdom.achievement.ReachLevel49;
import net.solmerix.android.thekingdom.achievement.NotGuestObjective;
import net.solmerix.android.thekingdom.achievement.ReachLevel56;
import net.solmerix.android.thekingdom.achievement.ReachLevel63;
import net.solmerix.android.thekingdom.achievement.ReachLevel70;
import net.solmerix.android.thekingdom.achievement.ReachLevel77;
import net.solmerix.android.thekingdom.achievement.VoteObjective;
import net.solmerix.android.thekingdom.achievement.LikeObjective;
import net.solmerix.android.thekingdom.achievement.UsernameObjective;
import net.solmerix.android.thekingdom.cpu.CpuBasicDeck;
import net.solmerix.android.thekingdom.cpu.CpuDeckA2;
import net.solmerix.android.thekingdom.cpu.CpuDeckAlpha;
import net.solmerix.android.thekingdom.cpu.CpuDeckB2;
import net.solmerix.android.thekingdom.cpu.CpuDeckBeta;
import net.solmerix.android.thekingdom.cpu.CpuDeckC2;
import net.solmerix.android.thekingdom.cpu.CpuDeckGamma;
import net.solmerix.android.thekingdom.cpu.CpuDeckLevelOne;
import net.solmerix.android.thekingdom.cpu.CpuDeckLevelTwo;
import net.solmerix.android.thekingdom.cpu.CpuDeckLevelTwoAlt;
import net.solmerix.android.thekingdom.cpu.CpuDeckOne;
import net.solmerix.android.thekingdom.cpu.CpuDeckOne11;
import net.solmerix.android.thekingdom.cpu.CpuDeckOne12;
import net.solmerix.android.thekingdom.cpu.CpuDeckOne13;
import net.solmerix.android.thekingdom.cpu.CpuDeckThree7;
import net.solmerix.android.thekingdom.cpu.CpuDeckTwo;
import net.solmerix.android.thekingdom.cpu.CpuDeckTwo11;
import net.solmerix.android.thekingdom.cpu.CpuDeckTwo12;
import net.solmerix.android.thekingdom.cpu.CpuDeckTwo13;
import net.solmerix.android.thekingdom.cpu.CpuLevel17;
import net.solmerix.android.thekingdom.cpu.CpuLevel18;
import net.solmerix.android.thekingdom.cpu.CpuLevel19;
import net.solmerix.android.thekingdom.cpu.CpuLevel20;
import net.solmerix.android.thekingdom.cpu.CpuLevel21;
import net.solmerix.android.thekingdom.cpu.CpuLevel22;
import net.solmerix.android.thekingdom.cpu.CpuLevel23;
import net.solmerix.android.thekingdom.cpu.CpuLevel24;
import net.solmerix.android.thekingdom.cpu.CpuLevel25;
import net.solmerix.android.thekingdom.cpu.CpuLevel26;
import net.solmerix.android.thekingdom.cpu.CpuLevel27;
import net.solmerix.android.thekingdom.cpu.CpuLevel28;
import net.solmerix.android.thekingdom.cpu.CpuLevel29;
import net.solmerix.android.thekingdom.cpu.CpuLevel30;
import net.solmerix.android.thekingdom.cpu.CpuLevel31;
import net.solmerix.android.thekingdom.cpu.CpuLevel32;
import net.solmerix.android.thekingdom.cpu.CpuLevel33;
import net.solmerix.android.thekingdom.cpu.CpuLevel34;
import net.solmerix.android.thekingdom.cpu.CpuLevel35;
import net.solmerix.android.thekingdom.cpu.CpuLevel36;
import net.solmerix.android.thekingdom.cpu.CpuLevel37;
import net.solmerix.android.thekingdom.cpu.CpuLevel38;
import net.solmerix.android.thekingdom.cpu.CpuLevel39;
import net.solmerix.android.thekingdom.cpu.CpuLevel40;
import net.solmerix.android.thekingdom.cpu.CpuLevel41;
import net.solmerix.android.thekingdom.cpu.CpuLevel42;
import net.solmerix.android.thekingdom.cpu.CpuLevel43;
import net.solmerix.android.thekingdom.cpu.CpuLevel44;
import net.solmerix.android.thekingdom.cpu.CpuLevel45;
import net.solmerix.android.thekingdom.cpu.CpuLevel46;
import net.solmerix.android.thekingdom.cpu.CpuLevel47;
import net.solmerix.android.thekingdom.cpu.CpuLevel48;
import net.solmerix.android.thekingdom.cpu.CpuLevel49;
import net.solmerix.android.thekingdom.cpu.CpuLevel50;
import net.solmerix.android.thekingdom.cpu.CpuLevel51;
import net.solmerix.android.thekingdom.cpu.CpuLevel52;
import net.solmerix.android.thekingdom.cpu.CpuLevel53;
import net.solmerix.android.thekingdom.cpu.CpuLevel54;
import net.solmerix.android.thekingdom.cpu.CpuLevel55;
import net.solmerix.android.thekingdom.cpu.CpuLevel56;
import net.solmerix.android.thekingdom.cpu.CpuLevel57;
import net.solmerix.android.thekingdom.cpu.CpuLevel58;
import net.solmerix.android.thekingdom.cpu.CpuLevel59;
import net.solmerix.android.thekingdom.cpu.CpuLevel60;
import net.solmerix.android.thekingdom.cpu.CpuLevel61;
import net.solmerix.android.thekingdom.cpu.CpuLevel62;
import net.solmerix.android.thekingdom.cpu.CpuLevel63;
import net.solmerix.android.thekingdom.cpu.CpuOpponentA;
import net.solmerix.android.thekingdom.cpu.CpuOpponentB;
import net.solmerix.android.thekingdom.cpu.CpuOpponentDeck;
import net.solmerix.android.thekingdom.cpu.CpuOpponentDeckVariant;
import net.solmerix.android.thekingdom.cpu.CpuPlayerOne;
import net.solmerix.android.thekingdom.cpu.CpuPlayerRegn1;
import net.solmerix.android.thekingdom.cpu.CpuPlayerThree;
import net.solmerix.android.thekingdom.cpu.CpuPlayerTwo;
import net.solmerix.android.thekingdom.cpu.CpuPlayerVariant20;
import net.solmerix.android.thekingdom.cpu.CpuPlayerVariant21;
import net.solmerix.android.thekingdom.objective.GrabberObjective;
import net.solmerix.android.thekingdom.objective.QuickHandObjective;
import net.solmerix.android.thekingdom.objective.InfernalFlamesObjective;
import net.solmerix.android.thekingdom.objective.CurseObjective;
import net.solmerix.android.thekingdom.objective.PuppetObjective;
import net.solmerix.android.thekingdom.objective.WarCryObjective;
import net.solmerix.android.thekingdom.objective.AntiHeroObjective;
import net.solmerix.android.thekingdom.objective.RogueObjective;
import net.solmerix.android.thekingdom.objective.SwapperObjective;
import net.solmerix.android.thekingdom.objective.AccelerateObjective;
import net.solmerix.android.thekingdom.objective.AlwaysPresentObjective;
import net.solmerix.android.thekingdom.objective.BrotherhoodObjective;
import net.solmerix.android.thekingdom.objective.ChargeObjective;
import net.solmerix.android.thekingdom.objective.DeceitObjective;
import net.solmerix.android.thekingdom.objective.IceSpellObjective;
import net.solmerix.android.thekingdom.objective.InfernoCardObjective;
import net.solmerix.android.thekingdom.objective.MoonSpellObjective;
import net.solmerix.android.thekingdom.objective.OneHeroObjective;
import net.solmerix.android.thekingdom.objective.PuppetCardObjective;
import net.solmerix.android.thekingdom.objective.RainObjective;
import net.solmerix.android.thekingdom.objective.ScoutObjective;
import net.solmerix.android.thekingdom.objective.SteroidsObjective;
import net.solmerix.android.thekingdom.objective.SummonerObjective;
import net.solmerix.android.thekingdom.objective.SunObjective;
import net.solmerix.android.thekingdom.objective.ThreeHeroesObjective;
import net.solmerix.android.thekingdom.objective.TwoHeroesObjective;
import net.solmerix.android.thekingdom.objective.RoundPointsAboveObjective;
import net.solmerix.android.thekingdom.objective.WindSpellObjective;
import net.solmerix.android.thekingdom.objective.PointsAboveObjective;
import net.solmerix.android.thekingdom.objective.WinMatchObjective;
import net.solmerix.android.thekingdom.models.Anelli;
import net.solmerix.android.thekingdom.models.Carta;
import net.solmerix.android.thekingdom.models.CartaArciere;
import net.solmerix.android.thekingdom.models.CartaMagia;
import net.solmerix.android.thekingdom.models.CartaRegnante;
import net.solmerix.android.thekingdom.models.CartaSoldato;
import net.solmerix.android.thekingdom.models.CartaSpeciale;
import net.solmerix.android.thekingdom.models.CartaTrabucco;
import net.solmerix.android.thekingdom.models.Cpu;
import net.solmerix.android.thekingdom.models.Fazione;
import net.solmerix.android.thekingdom.models.Livello;
import net.solmerix.android.thekingdom.models.ModelloListaObbiettivi;
import net.solmerix.android.thekingdom.models.ModelloMissioniObbiettiviRandom;
import net.solmerix.android.thekingdom.models.Obbiettivi;
import net.solmerix.android.thekingdom.models.ObbiettivoLivello;
import net.solmerix.android.thekingdom.models.OpzioniGlobali;
import net.solmerix.android.thekingdom.models.RispostaInfo;
import net.solmerix.android.thekingdom.models.Sacrificio;
import net.solmerix.android.thekingdom.utils.KingdomUtils;

public class GameFactory {
	
	public static boolean sound = true;
	public static int counter = 0;
	public static boolean flagD = false;
	public static boolean flagE = false;
	
    public static List<Carta> deckCards = new ArrayList<Carta>();
       
	public static int maxValue = 99;
	
	public static boolean flagK = false;
	
	public static boolean flagL = false;
	public static boolean forceTurnUpdate = false;
	public static boolean disableRingRoll = false;
	
	public static Carta currentCard;
	public static Cpu currentCpu;
	public static Anelli currentRings;
	public static String currentText = "";
	
	
	/**
	 * Catalog of per-level mission objectives. A saved mission number is a position in this list,
	 * so reordering or inserting entries changes which objective existing saved progress points
	 * to. Every level looks up the same instances here rather than copies.
	 */
	public static List<ObbiettivoLivello> missionObjectives = new ArrayList<ObbiettivoLivello>();
	/**
	 * Catalog of ring objectives used every seventh level. As with missionObjectives, saved ring
	 * numbers are positions in this list, so its order is part of the saved format.
	 */
	public static List<ObbiettivoLivello> levelObjectives = new ArrayList<ObbiettivoLivello>();
	
	/**
	 * Separator written after every serialized card and boolean. serializeCards, deserializeCards,
	 * serializeBooleans and deserializeBooleans all split on it, so changing it makes previously
	 * saved strings unreadable.
	 */
	public static String DEL = "|!|";
	
	/**
	 * Fills both catalogs by appending and never clears them. A second call appends a second full
	 * set, and existing positions keep their meaning. missionObjectives ends up with 21 entries
	 * and levelObjectives with 9.
	 */
	public static void initObjectiveLists(){
		missionObjectives.add(new AccelerateObjective());
    	missionObjectives.add(new PointsAboveObjective());
    	missionObjectives.add(new AlwaysPresentObjective());
    	
    	missionObjectives.add(new BrotherhoodObjective());
        missionObjectives.add(new ChargeObjective());
        missionObjectives.add(new DeceitObjective());
        missionObjectives.add(new IceSpellObjective());
        missionObjectives.add(new BrotherhoodObjective());
        missionObjectives.add(new InfernoCardObjective());
        missionObjectives.add(new MoonSpellObjective());
        missionObjectives.add(new OneHeroObjective());
        missionObjectives.add(new PuppetCardObjective());
        missionObjectives.add(new RainObjective());

        missionObjectives.add(new ScoutObjective());
        missionObjectives.add(new SteroidsObjective());
        missionObjectives.add(new SummonerObjective());
        missionObjectives.add(new SunObjective());
        missionObjectives.add(new ThreeHeroesObjective());
        missionObjectives.add(new TwoHeroesObjective());
        missionObjectives.add(new RoundPointsAboveObjective());
        missionObjectives.add(new WindSpellObjective());
        
        // These nine entries are what addRandomMissions draws without repeats for ring levels.
        // With eleven ring levels in a 77-level run, the last two fall back to mission indexes.
        levelObjectives.add(new GrabberObjective());
        levelObjectives.add(new QuickHandObjective());
        levelObjectives.add(new InfernalFlamesObjective());
        levelObjectives.add(new CurseObjective());
        levelObjectives.add(new PuppetObjective());
        levelObjectives.add(new WarCryObjective());
        levelObjectives.add(new AntiHeroObjective());
        levelObjectives.add(new RogueObjective());
        levelObjectives.add(new SwapperObjective());
	}
	
	/**
	 * Compares exact runtime class names, so a subclass of one of these card types does not match
	 * it and falls through to 5. CartaRegnante and any other class also give 5.
	 * cardTypeIndexWithRegnante separates that case.
	 */
	public static int cardTypeIndex(Carta carta){
		return (carta.getClass().getName().equals(CartaMagia.class.getName()) ? 0 :
					(carta.getClass().getName().equals(CartaSoldato.class.getName()) ? 1 :
						(carta.getClass().getName().equals(CartaArciere.class.getName()) ? 2 :
							(carta.getClass().getName().equals(CartaTrabucco.class.getName()) ? 3 :
								(carta.getClass().getName().equals(CartaSpeciale.class.getName()) ? 4 :
									5)))));
	}
	
	/**
	 * Builds a new list grouped in the order special, magic, soldier, archer, trebuchet, and keeps
	 * the original relative order inside each group. Cards of any other exact class, CartaRegnante
	 * included, are left out. A null list gives an empty result instead of an exception.
	 */
	public static List<Carta> sortCardsByType(List<Carta> listamazzo){
		List<Carta> res = new ArrayList<Carta>();
		//speciali, magie, soldati, arcieri, trabucchi
		if(listamazzo!=null){
			for(int zzz = 0; zzz < listamazzo.size(); zzz++) {
				if(listamazzo.get(zzz).getClass().getName().equals(CartaSpeciale.class.getName())) {
					res.add(listamazzo.get(zzz));
				}
			}
			for(int zzz = 0; zzz < listamazzo.size(); zzz++) {
				if(listamazzo.get(zzz).getClass().getName().equals(CartaMagia.class.getName())) {
					res.add(listamazzo.get(zzz));
				}
			}
			for(int zzz = 0; zzz < listamazzo.size(); zzz++) {
				if(listamazzo.get(zzz).getClass().getName().equals(CartaSoldato.class.getName())) {
					res.add(listamazzo.get(zzz));
				}
			}
			for(int zzz = 0; zzz < listamazzo.size(); zzz++) {
				if(listamazzo.get(zzz).getClass().getName().equals(CartaArciere.class.getName())) {
					res.add(listamazzo.get(zzz));
				}
			}
			for(int zzz = 0; zzz < listamazzo.size(); zzz++) {
				if(listamazzo.get(zzz).getClass().getName().equals(CartaTrabucco.class.getName())) {
					res.add(listamazzo.get(zzz));
				}
			}
		}
		
		
		// The input list is not modified. Callers get a fresh list even when the input is null.
		return res;
	}
	
	// three completion flags per level ending in "F", then "(Z)" and the mission indexes per level
	public static String serializeObjectives(){
		// Example: one level with flags true, false, true whose missions are 4 and ring objective
		// 2 serializes to "101F(Z)4SA2F". A plain second mission 12 would instead write "4S12F".
		String ser = "";
		for(ModelloListaObbiettivi myobj:OpzioniGlobali.listaObbiettiviLivelli){
			ser+=myobj.obbiettiviMissione1?"1":"0";
			ser+=myobj.obbiettiviMissione2?"1":"0";
			ser+=myobj.obbiettiviMissione3?"1":"0";
			ser+="F";
		}
		
		// The "(Z)" marker separates the flag block from the mission block. loadObjectives splits
		// on its first occurrence.
		ser+="(Z)";
		for(ModelloListaObbiettivi myobj:OpzioniGlobali.listaObbiettiviLivelli){
			// Only levels holding at least two missions write a pair. loadObjectives assigns pairs
			// to levels in order of appearance, and an "A" before the second number marks a ring
			// objective index instead of a mission index.
			if(myobj.listaMissioni.size()>1){
				ser+=myobj.listaMissioni.get(0).numeromissione;
				ser+="S";
				if(myobj.listaMissioni.get(1).anello){
					ser+="A";
					ser+=myobj.listaMissioni.get(1).numeromissione;
				}
				else{
					ser+=myobj.listaMissioni.get(1).numeromissione;
				}
				
				ser+="F";
			}	
		}
		
		return ser;
	}
	
	/**
	 * Rebuilds OpzioniGlobali.listaObbiettiviLivelli from a string made by serializeObjectives.
	 * The list is cleared first, so a parse exception thrown later leaves it partly filled,
	 * because nothing here catches NumberFormatException or StringIndexOutOfBoundsException. When
	 * no mission block is present, missions are generated at random instead. They then exist only
	 * in memory until serializeObjectives is saved again.
	 */
	public static  void loadObjectives(String ser5){
		OpzioniGlobali.listaObbiettiviLivelli.clear();
		KingdomUtils.logDebug("THEKINGDOM-FACTORYGIOCO", "ser5 " + ser5);
		String ser2 = "";
		// The split happens only when "(Z)" sits after position 0. If it starts the string,
		// nothing is split, the mission part stays empty, and the flag loop reads "(" as its first
		// digit.
		if(ser5.indexOf("(Z)")>0){
			ser2 = ser5.substring(ser5.indexOf("(Z)")+"(Z)".length());
			ser5 = ser5.substring(0,ser5.indexOf("(Z)"));
		}
		// This always builds exactly 77 entries, for positions 0 to 76. Once the flag part has no
		// "F" left, every remaining level gets all three flags false.
		for(int zz=0; zz<77; zz++){
			ModelloListaObbiettivi myobj = new ModelloListaObbiettivi();
			// Checks only that an "F" remains somewhere, then consumes three characters as flags
			// and one more as the separator. Example: "101F011F" gives level 0 (true, false, true)
			// and level 1 (false, true, true).
			if(ser5.indexOf("F")>=0){
				for(int yy=0; yy<3; yy++){
					// Each flag is one digit. 0 means false and any other digit means true, and a
					// non-digit character throws.
					int myind = Integer.parseInt(ser5.substring(0, 1));
					if(yy==0){
						myobj.obbiettiviMissione1 = myind==0?false:true;
					}
					else if(yy==1){
						myobj.obbiettiviMissione2 = myind==0?false:true;
					}
					else if(yy==2){
						myobj.obbiettiviMissione3 = myind==0?false:true;
					}
					ser5 = ser5.substring(1);
				}
				// Drops the "F" that closes this level's three flags, so the next iteration starts
				// on the next level's first flag.
				ser5 = ser5.substring(1);
			}
			else{
				myobj.obbiettiviMissione1 = false;
				myobj.obbiettiviMissione2 = false;
				myobj.obbiettiviMissione3 = false;
			}
		
			OpzioniGlobali.listaObbiettiviLivelli.add(myobj);
		}
		// xx counts levels from 1 so that addRandomMissions can spot every seventh level. It must
		// advance once per level in both branches.
		if(ser2.length()>0){
			int xx = 1;
			for(ModelloListaObbiettivi myobj:OpzioniGlobali.listaObbiettiviLivelli){
				// Once the saved pairs run out, each remaining level draws at random. Each one
				// gets a fresh full copy of levelObjectives and a new Random, so ring objectives
				// can repeat among these levels, unlike the fully random branch below.
				if(ser2.indexOf("S")<0){
					List<ObbiettivoLivello> levelTmpList = new ArrayList<ObbiettivoLivello>();
					levelTmpList.addAll(levelObjectives);
					xx = addRandomMissions(levelTmpList, new Random(), xx, myobj);
				}
				else{
					// Reads the first mission number up to "S", then the second up to the next
					// "F". Example: "4SA2F12S3F" gives level one missions 4 and ring 2, and level
					// two missions 4 and 3 being 12 and 3.
					int newi = Integer.parseInt(ser2.substring(0,ser2.indexOf("S")));
					ModelloMissioniObbiettiviRandom m1 = new ModelloMissioniObbiettiviRandom();
					m1.numeromissione = newi;
					myobj.listaMissioni.add(m1);
					ser2 = ser2.substring(ser2.indexOf("S")+"S".length());
					String ms = ser2.substring(0, ser2.indexOf("F"));
					
					ModelloMissioniObbiettiviRandom m2 = new ModelloMissioniObbiettiviRandom();
					// Assumes the "A" marker is the first character of the second field, so it is
					// removed by dropping one leading character before the number is parsed.
					if(ms.indexOf("A")>=0){
						ms = ms.substring(1);
						m2.anello = true;
					}
					
					ser2 = ser2.substring(ser2.indexOf("F")+1);
					newi = Integer.parseInt(ms);
					m2.numeromissione = newi;
					myobj.listaMissioni.add(m2);
					// Keeps the seven-level cycle aligned, so a level that later falls back to
					// random drawing still gets a ring objective at the correct positions.
					xx++;
				}
				
			}
		}
		else{
			// With no saved mission block at all, every level shares one shrinking copy of
			// levelObjectives and one Random. The first nine ring levels therefore get nine
			// distinct ring objectives.
			int xx = 1;
			List<ObbiettivoLivello> levelTmpList = new ArrayList<ObbiettivoLivello>();
			levelTmpList.addAll(levelObjectives);
			Random randomLev = new Random();
			
			for(ModelloListaObbiettivi myobj:OpzioniGlobali.listaObbiettiviLivelli){
				xx = addRandomMissions(levelTmpList, randomLev, xx, myobj);
			}
		}
		KingdomUtils.logDebug("THEKINGDOM-FACTORYGIOCO", "LISTAOBBIETTIVILIVELLI " + OpzioniGlobali.listaObbiettiviLivelli.size());
	}

	/**
	 * Appends exactly two missions to myobj and returns xx + 1 for the next level. The counter is
	 * the level position plus one, so ring objectives land on positions 6, 13, 20 and so on up to
	 * 76. These are the same positions createLevel marks as taverna. missionObjectives must be
	 * non-empty, or Random.nextInt throws IllegalArgumentException.
	 */
	private static int addRandomMissions(List<ObbiettivoLivello> levelTmpList, Random nGen, int xx, ModelloListaObbiettivi myobj){
		ModelloMissioniObbiettiviRandom m1 = new ModelloMissioniObbiettiviRandom();
		// The first mission is always a uniform draw from the whole mission catalog, and may
		// repeat across levels.
		m1.numeromissione = nGen.nextInt(missionObjectives.size());
		myobj.listaMissioni.add(m1);
		ModelloMissioniObbiettiviRandom m2 = new ModelloMissioniObbiettiviRandom();
		// Example: counter 14 is position 13, so its second objective comes from levelObjectives
		// with anello set. Counter 15 gets an ordinary mission.
		if(xx%7==0){//ogni sette livelli cambio obbiettivo del livello
			m2.anello = true;
			// Ring objectives are drawn without repeats, because the chosen one is removed from
			// levelTmpList. Across 77 levels there are eleven ring counters (7 to 77) but nine level
			// objectives. The tenth and eleventh ring levels fall back to a mission index while anello stays
			// true.
			if(levelTmpList.size()>0){
				ObbiettivoLivello newo = levelTmpList.get(nGen.nextInt(levelTmpList.size()));
				// Stores the position in the full levelObjectives catalog, not in the shrinking
				// temporary list. addLevelObjectives resolves the number against levelObjectives.
				m2.numeromissione = levelObjectives.indexOf(newo);
				levelTmpList.remove(levelTmpList.indexOf(newo));
			}
			else
				m2.numeromissione = nGen.nextInt(missionObjectives.size());
		}
		else{
			m2.numeromissione = nGen.nextInt(missionObjectives.size());
		}
		// Callers must keep the returned value. Passing the same xx again would shift every later
		// ring level.
		int next = xx + 1;
		myobj.listaMissioni.add(m2);
		return next;
	}

	/**
	 * Attaches up to three objectives to the level: a match-win objective paid with the level's
	 * gold, then the saved mission, then the saved second objective. Each takes its completion
	 * state from the saved flags for position xx. Any exception, such as a level entry with fewer
	 * than two missions, is reported and leaves the objectives added so far.
	 */
	public static void addLevelObjectives(Livello livellodablocco,int xx){
		try{
			// A new WinMatchObjective is created per level, so its reward and completion state
			// belong to this level alone. The next two objectives are shared catalog instances.
			ObbiettivoLivello o0 = new WinMatchObjective();
			o0.setVincita(livellodablocco.ororicompensa);
			setObjectiveCompleted(xx, o0,0);
			livellodablocco.listaObbiettivi.add(o0);
			// Without saved progress for this position, the level keeps only the match-win
			// objective.
			if(OpzioniGlobali.listaObbiettiviLivelli.size()>0 && xx<OpzioniGlobali.listaObbiettiviLivelli.size() && OpzioniGlobali.listaObbiettiviLivelli.get(xx)!=null){
					ModelloListaObbiettivi myobj = OpzioniGlobali.listaObbiettiviLivelli.get(xx);
					// o1 is the catalog instance itself, so the pointMargin and setVincita changes
					// below affect every level that uses the same mission number until another
					// level overwrites them.
					ObbiettivoLivello o1 = missionObjectives.get(myobj.listaMissioni.get(0).numeromissione);
					// Scales only from position 14 (xx/7 at least 2). Example: xx = 30 gives mult
					// 4, a margin of 32 points and a reward of 400.
					if(o1.getClass().getName().equals(PointsAboveObjective.class.getName()) && xx/7>1){
						int mult = xx/7;
						// From position 70 on, the multiplier is drawn from 1 to 9 each time the
						// level is built, so margin and reward can change between builds of the
						// same level.
						if(mult>=10){
							Random nGen2;
							nGen2 = new Random();	
							mult = nGen2.nextInt(9)+1;
						}
						((PointsAboveObjective) o1).pointMargin = mult*8;
						o1.setVincita(mult*100);
					}
					// Same scaling with a step of 5. xx = 30 gives a round margin of 20 and a
					// reward of 400.
					if(o1.getClass().getName().equals(RoundPointsAboveObjective.class.getName()) && xx/7>1){
						int mult = xx/7;
						if(mult>=10){
							Random nGen2;
							nGen2 = new Random();	
							mult = nGen2.nextInt(9)+1;
						}
						((RoundPointsAboveObjective) o1).pointMargin = mult*5;
						o1.setVincita(mult*100);
					}
					setObjectiveCompleted(xx, o1,1);
					livellodablocco.listaObbiettivi.add(o1);
					
					// A ring-marked number at or beyond the levelObjectives size came from the
					// mission fallback in addRandomMissions. It is therefore resolved in
					// missionObjectives by the else branch.
					if(myobj.listaMissioni.get(1).anello && myobj.listaMissioni.get(1).numeromissione<levelObjectives.size()){
						ObbiettivoLivello o2 = levelObjectives.get(myobj.listaMissioni.get(1).numeromissione);
						setObjectiveCompleted(xx, o2,2);
						livellodablocco.listaObbiettivi.add(o2);
					}
					else{
						ObbiettivoLivello o2 = missionObjectives.get(myobj.listaMissioni.get(1).numeromissione);
						setObjectiveCompleted(xx, o2,2);
						livellodablocco.listaObbiettivi.add(o2);
					}
				}
		}
		catch(Exception e){
			ErrorLogger.report(e);
		}
	}
	
	/**
	 * Maps a level position to its CPU opponent and gold reward, then attaches objectives and
	 * names the CPU. Positions 0 to 76 each have a fixed opponent. Any other value, negative
	 * included, gets CpuLevel41 with 1000 gold.
	 */
	public static Livello createLevel(int xx){
		
		Livello livellodablocco = new Livello();
		livellodablocco.livello = xx;
		// A new CPU instance is created on every call, so the name set at the end does not leak
		// between level objects.
		if(xx==0){
			livellodablocco.cpuLivello = new CpuDeckLevelOne();
			livellodablocco.ororicompensa = 20;
		}
		else if(xx==1){
			livellodablocco.cpuLivello = new CpuDeckLevelOne();
			livellodablocco.ororicompensa = 50;
	     }
		else if(xx==2){
			livellodablocco.cpuLivello = new CpuDeckGamma();
			livellodablocco.ororicompensa = 80;
		}
		else if(xx==3){
			livellodablocco.cpuLivello = new CpuPlayerOne();
			livellodablocco.ororicompensa = 120;
	    }
		else if(xx==4){
			livellodablocco.cpuLivello = new CpuPlayerTwo();
			livellodablocco.ororicompensa = 150;
		}
		else if(xx==5){
			livellodablocco.cpuLivello = new CpuPlayerThree();
			livellodablocco.ororicompensa = 180;
		}
		else if(xx==6){
			livellodablocco.cpuLivello = new CpuPlayerRegn1(); 
			// taverna marks the boss level. It is set at positions 6, 13, 20, 27, 34, 41, 48, 55,
			// 62, 69 and 76, the same positions that receive ring objectives.
			livellodablocco.taverna = true;
			livellodablocco.ororicompensa = 250;
		}
		else if(xx==7){
			livellodablocco.cpuLivello = new CpuPlayerVariant20();
			livellodablocco.ororicompensa = 300;
		}
		else if(xx==8){
			livellodablocco.cpuLivello = new CpuPlayerVariant21();
			livellodablocco.ororicompensa = 330;
		}
		else if(xx==9){
			livellodablocco.cpuLivello = new CpuDeckA2();
			livellodablocco.ororicompensa = 360;
		}
		else if(xx==10){
			livellodablocco.cpuLivello = new CpuDeckB2();
			livellodablocco.ororicompensa = 390;
		}
		else if(xx==11){
			livellodablocco.cpuLivello = new CpuDeckC2();
			livellodablocco.ororicompensa = 410;
		}
		else if(xx==12){
			livellodablocco.cpuLivello = new CpuBasicDeck();
			livellodablocco.ororicompensa = 440;
		}
		else if(xx==13){
			livellodablocco.cpuLivello = new CpuDeckLevelTwo();
			livellodablocco.taverna = true;
			livellodablocco.ororicompensa = 500;
		}
		else if(xx==14){
			livellodablocco.cpuLivello = new CpuDeckLevelTwoAlt();
			livellodablocco.ororicompensa = 530;
		}
		else if(xx==15){
			livellodablocco.cpuLivello = new CpuDeckOne();
			livellodablocco.ororicompensa = 560;
		}
		else if(xx==16){
			livellodablocco.cpuLivello = new CpuDeckTwo();
			livellodablocco.ororicompensa = 590;
		}
		else if(xx==17){
			livellodablocco.cpuLivello = new CpuLevel17();
			livellodablocco.ororicompensa = 620;
		}
		else if(xx==18){
			livellodablocco.cpuLivello = new CpuLevel18();
			livellodablocco.ororicompensa = 650;
		}
		else if(xx==19){
			livellodablocco.cpuLivello = new CpuLevel19();
			livellodablocco.ororicompensa = 680;
		} 
		else if(xx==20){
			livellodablocco.cpuLivello = new CpuLevel20();
			livellodablocco.taverna = true;
			livellodablocco.ororicompensa = 700;
		}
		else if(xx==21){
			livellodablocco.cpuLivello = new CpuLevel21();
			livellodablocco.ororicompensa = 750;
		}
		else if(xx==22){
			livellodablocco.cpuLivello = new CpuLevel22();
			livellodablocco.ororicompensa = 780;
		}
		else if(xx==23){
			livellodablocco.cpuLivello = new CpuLevel23();
			livellodablocco.ororicompensa = 810;
		}
		else if(xx==24){
			livellodablocco.cpuLivello = new CpuLevel24();
			livellodablocco.ororicompensa = 840;
		}
		else if(xx==25){
			livellodablocco.cpuLivello = new CpuLevel25();
			livellodablocco.ororicompensa = 870;
		}
		else if(xx==26){
			livellodablocco.cpuLivello = new CpuLevel26();
			livellodablocco.ororicompensa = 600;
		}
		else if(xx==27){
			livellodablocco.cpuLivello = new CpuLevel27();
			livellodablocco.taverna = true;
			livellodablocco.ororicompensa = 950;
		}
		else if(xx==28){
			livellodablocco.cpuLivello = new CpuLevel28();
			livellodablocco.ororicompensa = 700;
		}
		
		else if(xx==29){
			livellodablocco.cpuLivello = new CpuLevel29();
			livellodablocco.ororicompensa = 730;
		}
		else if(xx==30){
			livellodablocco.cpuLivello = new CpuLevel30();
			livellodablocco.ororicompensa = 750;
		}
		else if(xx==31){
			livellodablocco.cpuLivello = new CpuLevel31();
			livellodablocco.ororicompensa = 780;
		}
		else if(xx==32){
			livellodablocco.cpuLivello = new CpuLevel32();
			livellodablocco.ororicompensa = 810;
		}
		else if(xx==33){
			livellodablocco.cpuLivello = new CpuLevel33();
			livellodablocco.ororicompensa = 840;
		}
		else if(xx==34){
			livellodablocco.cpuLivello = new CpuLevel34();
			livellodablocco.taverna = true;
			livellodablocco.ororicompensa = 900;
		}
		else if(xx==35){
			livellodablocco.cpuLivello = new CpuLevel35();
			livellodablocco.ororicompensa = 900;
		}
		else if(xx==36){
			livellodablocco.cpuLivello = new CpuLevel36();
			livellodablocco.ororicompensa = 930;
		}
		else if(xx==37){
			livellodablocco.cpuLivello = new CpuLevel37();
			livellodablocco.ororicompensa = 950;
		}
		else if(xx==38){
			livellodablocco.cpuLivello = new CpuLevel38();
			livellodablocco.ororicompensa = 980;
		}
		else if(xx==39){
			livellodablocco.cpuLivello = new CpuLevel39();
			livellodablocco.ororicompensa = 1000;
		}
		else if(xx==40){
			livellodablocco.cpuLivello = new CpuLevel40();
			livellodablocco.ororicompensa = 1030;
		}
		else if(xx==41){
			livellodablocco.cpuLivello = new CpuLevel41();
			livellodablocco.taverna = true;
			livellodablocco.ororicompensa = 1100;
		}
		else if(xx==42){
			livellodablocco.cpuLivello = new CpuLevel42();
			livellodablocco.ororicompensa = 1150;
		}
		else if(xx==43){
			livellodablocco.cpuLivello = new CpuLevel43();
			livellodablocco.ororicompensa = 1180;
		}
		else if(xx==44){
			livellodablocco.cpuLivello = new CpuLevel44();
			livellodablocco.ororicompensa = 1210;
		}
		else if(xx==45){
			livellodablocco.cpuLivello = new CpuLevel45();
			livellodablocco.ororicompensa = 1240;
		}
		else if(xx==46){
			livellodablocco.cpuLivello = new CpuLevel46();
			livellodablocco.ororicompensa = 1270;
		}
		else if(xx==47){
			livellodablocco.cpuLivello = new CpuLevel47();
			livellodablocco.ororicompensa = 1300;
		}
		else if(xx==48){
			livellodablocco.cpuLivello = new CpuLevel48();
			livellodablocco.taverna = true;
			livellodablocco.ororicompensa = 1350;
		}
		else if(xx==49){
			livellodablocco.cpuLivello = new CpuLevel49();
			livellodablocco.ororicompensa = 1400;
		}
		else if(xx==50){
			livellodablocco.cpuLivello = new CpuLevel50();
			livellodablocco.ororicompensa = 1450;
		}
		else if(xx==51){
			livellodablocco.cpuLivello = new CpuLevel51();
			livellodablocco.ororicompensa = 1500;
		}
		else if(xx==52){
			livellodablocco.cpuLivello = new CpuLevel52();
			livellodablocco.ororicompensa = 1550;
		}
		else if(xx==53){
			livellodablocco.cpuLivello = new CpuLevel53();
			livellodablocco.ororicompensa = 1600;
		}
		else if(xx==54){
			livellodablocco.cpuLivello = new CpuLevel54();
			livellodablocco.ororicompensa = 1650;
		}
		else if(xx==55){
			livellodablocco.cpuLivello = new CpuLevel55();
			livellodablocco.taverna = true;
			livellodablocco.ororicompensa = 2000;
		}
		else if(xx==56){
			livellodablocco.cpuLivello = new CpuLevel56();
			livellodablocco.ororicompensa = 2050;
		}
		else if(xx==57){
			livellodablocco.cpuLivello = new CpuLevel57();
			livellodablocco.ororicompensa = 2100;
		}
		else if(xx==58){
			livellodablocco.cpuLivello = new CpuLevel58();
			livellodablocco.ororicompensa = 2150;
		}
		else if(xx==59){
			livellodablocco.cpuLivello = new CpuLevel59();
			livellodablocco.ororicompensa = 2200;
		}
		else if(xx==60){
			livellodablocco.cpuLivello = new CpuLevel60();
			livellodablocco.ororicompensa = 2250;
		}
		else if(xx==61){
			livellodablocco.cpuLivello = new CpuLevel61();
			livellodablocco.ororicompensa = 2300;
		}
		else if(xx==62){
			livellodablocco.cpuLivello = new CpuLevel62();
			livellodablocco.taverna = true;
			livellodablocco.ororicompensa = 2500;
		}
		else if(xx==63){
			livellodablocco.cpuLivello = new CpuLevel63();
			livellodablocco.ororicompensa = 2550;
		}
		else if(xx==64){
			livellodablocco.cpuLivello = new CpuDeckOne11();
			livellodablocco.ororicompensa = 2600;
		}
		else if(xx==65){
			livellodablocco.cpuLivello = new CpuDeckTwo11();
			livellodablocco.ororicompensa = 2650;
		}
		else if(xx==66){
			livellodablocco.cpuLivello = new CpuOpponentDeck();
			livellodablocco.ororicompensa = 2700;
		}
		else if(xx==67){
			livellodablocco.cpuLivello = new CpuOpponentDeckVariant();
			livellodablocco.ororicompensa = 2750;
		}
		else if(xx==68){
			livellodablocco.cpuLivello = new CpuDeckOne12();
			livellodablocco.ororicompensa = 2800;
		}
		else if(xx==69){
			livellodablocco.cpuLivello = new CpuDeckTwo12();
			livellodablocco.ororicompensa = 3000;
			livellodablocco.taverna = true;
		}
		else if(xx==70){
			livellodablocco.cpuLivello = new CpuDeckThree7();
			livellodablocco.ororicompensa = 3050;
		}
		else if(xx==71){
			livellodablocco.cpuLivello = new CpuOpponentA();
			livellodablocco.ororicompensa = 3100;
		}
		else if(xx==72){
			livellodablocco.cpuLivello = new CpuOpponentB();
			livellodablocco.ororicompensa = 3150;
		}
		else if(xx==73){
			livellodablocco.cpuLivello = new CpuDeckOne13();
			livellodablocco.ororicompensa = 3200;
		}
		else if(xx==74){
			livellodablocco.cpuLivello = new CpuDeckTwo13();
			livellodablocco.ororicompensa = 3250;
		}
		else if(xx==75){
			livellodablocco.cpuLivello = new CpuDeckAlpha();
			livellodablocco.ororicompensa = 3300;
		}
		else if(xx==76){
			livellodablocco.cpuLivello = new CpuDeckBeta();
			livellodablocco.taverna = true;
			livellodablocco.ororicompensa = 3500;
		}
		else{
			livellodablocco.cpuLivello = new CpuLevel41();
			livellodablocco.ororicompensa = 1000;
		}
		
		// Must run after ororicompensa is set, because the match-win objective's reward is copied
		// from it.
		addLevelObjectives(livellodablocco, xx);
		// Chapter and step are one-based. Example: xx = 20 is a boss level and gives "BOSS 3/7",
		// while xx = 8 gives "CPU 2/2".
		livellodablocco.cpuLivello.nome = (livellodablocco.taverna ? "BOSS " : "CPU ") + ((xx/7) + 1) + "/" + ((xx%7) + 1);
		return livellodablocco;
	}
	
	/**
	 * numm 0, 1 and 2 select the first, second and third saved flag; any other value changes
	 * nothing. A position past the list throws inside the try and is ignored, so the objective
	 * keeps its previous completion state.
	 */
	private static void setObjectiveCompleted(int xx,ObbiettivoLivello oo,int numm){
		try{
			if(OpzioniGlobali.listaObbiettiviLivelli.size()>0 && OpzioniGlobali.listaObbiettiviLivelli.get(xx)!=null){
				if(numm==0)
					oo.setCompletato(OpzioniGlobali.listaObbiettiviLivelli.get(xx).obbiettiviMissione1);
				if(numm==1)
					oo.setCompletato(OpzioniGlobali.listaObbiettiviLivelli.get(xx).obbiettiviMissione2);
				if(numm==2)
					oo.setCompletato(OpzioniGlobali.listaObbiettiviLivelli.get(xx).obbiettiviMissione3);
				
			}
		}
		catch(Exception e){
			
		}
	}
    
    /**
     * Concatenates title, value and effect text with single spaces.
     */
    public static String describeCard(Carta carta){
			return carta.titolocarta() + " " + carta.valore + " " + carta.effettospeciale();

    }

	/**
	 * Same exact-class mapping as cardTypeIndex, but CartaRegnante gets 5 and any other class gets
	 * -99, so callers can tell rulers apart from unknown types.
	 */
	public static int cardTypeIndexWithRegnante(Carta carta){
		return (carta.getClass().getName().equals(CartaMagia.class.getName()) ? 0 :
			(carta.getClass().getName().equals(CartaSoldato.class.getName()) ? 1 :
				(carta.getClass().getName().equals(CartaArciere.class.getName()) ? 2 :
					(carta.getClass().getName().equals(CartaTrabucco.class.getName()) ? 3 :
						(carta.getClass().getName().equals(CartaSpeciale.class.getName()) ? 4 :
							(carta.getClass().getName().equals(CartaRegnante.class.getName()) ? 5 :
								-99))))));
	}
	
	/**
	 * Debug-only dump of each card's title, value and effect. The list must not be null.
	 */
	public static void logCards(List<Carta> listamazzo){
		for(Carta mmm:listamazzo)
			KingdomUtils.logDebug("THEKINGDOM-FACTORYGIOCO", "CARTA " + mmm.titolocarta() + " " + mmm.valore + " " + mmm.effettospeciale());
	}
	
	/**
	 * Returns every non-special card tied for the highest valoretmp, in input order. Example:
	 * valoretmp 3, 7, 7 on non-special cards returns both sevens.
	 */
	public static List<Carta> bestValueCards(List<Carta> carteinfooriginali){
		List<Carta> carteinfo = new ArrayList<Carta>();
		// This local counter shadows the static int field of the same name. The seed is a fresh
		// CartaMagia, so a card replaces it only when its valoretmp is strictly higher than the
		// seed's starting value.
		Carta counter = new CartaMagia();		
		for(Carta mmm2:carteinfooriginali)
			counter = mmm2.valoretmp>counter.valoretmp && !mmm2.cartaspeciale ? mmm2 : counter;
		// Second pass collects the ties. If no card beat the seed, this collects non-special cards
		// equal to the seed's value, which may be none.
		for(Carta mmm2:carteinfooriginali)
			if(mmm2.valoretmp==counter.valoretmp && !mmm2.cartaspeciale)
				carteinfo.add(mmm2);
		
		return carteinfo;
	}
	
	/**
	 * Keeps cards whose cartaspeciale flag is false. scoreHandFull uses the size of this list for
	 * effect 3.
	 */
	public static List<Carta> filterNonSpecialCards(List<Carta> listamazzo){
		List<Carta> lnuova = new ArrayList<Carta>();
		for(Carta mmmn : listamazzo)
			if(!mmmn.cartaspeciale)
				lnuova.add(mmmn);
		return lnuova;
	}
	
	/**
	 * Matches exact class, effect number and value. The probe card itself is included when it is
	 * in the list.
	 */
	public static List<Carta> filterSameCards(List<Carta> listamazzo,Carta mycarta){
		List<Carta> lnuova = new ArrayList<Carta>();
		for(Carta mmmn : listamazzo){
			if(mmmn.getClass().getName().equals(mycarta.getClass().getName()) && mmmn.effettospeciale == mycarta.effettospeciale && mmmn.valore == mycarta.valore)
				lnuova.add(mmmn);
		}
		return lnuova;
	}
	
	/**
	 * Exact-class match on CartaMagia, logging each hit.
	 */
	public static List<Carta> filterMagicCards(List<Carta> listamazzo){
		List<Carta> lnuova = new ArrayList<Carta>();
		for(Carta mmmn : listamazzo){
			if(mmmn.getClass().getName().equals(CartaMagia.class.getName())){
				KingdomUtils.logDebug("THEKINGDOM-FACTORYGIOCO", "QUI MAGIA " + mmmn.getClass().getName());
				lnuova.add(mmmn);
			}
		}
		return lnuova;
	}

	/**
	 * Linear search on idCartaUtente that stops at the first match. An empty list gives false.
	 */
	public static boolean containsCardId(int idcarta,List<Carta> listamazzo){
		boolean ttt = false;
		for(Carta mmmx : listamazzo){
			if(mmmx.idCartaUtente==idcarta){
				ttt = true;
				break;
			}
		}
		return ttt;
	}
	
	/**
	 * Exact-class match on either CartaMagia or CartaSpeciale. Subclasses are not included.
	 */
	public static List<Carta> filterMagicOrSpecialCards(List<Carta> listamazzo){
		List<Carta> lnuova = new ArrayList<Carta>();
		for(Carta mmmn : listamazzo){
			if(mmmn.getClass().getName().equals(CartaMagia.class.getName()) || mmmn.getClass().getName().equals(CartaSpeciale.class.getName())){
				KingdomUtils.logDebug("THEKINGDOM-FACTORYGIOCO", "QUI MAGIA O SPECIALE " + mmmn.getClass().getName());
				lnuova.add(mmmn);
			}
		}
		return lnuova;
	}
	
	/**
	 * Exact-class soldier filter in input order. The next two methods do the same for archers and
	 * trebuchets.
	 */
	public static List<Carta> filterSoldierCards(List<Carta> listamazzo){
		List<Carta> lnuova = new ArrayList<Carta>();
		for(Carta mmmn : listamazzo){
			if(mmmn.getClass().getName().equals(CartaSoldato.class.getName()))
					lnuova.add(mmmn);
		}
		return lnuova;
	}
	
	public static List<Carta> filterArcherCards(List<Carta> listamazzo){
		List<Carta> lnuova = new ArrayList<Carta>();
		for(Carta mmmn : listamazzo){
			if(mmmn.getClass().getName().equals(CartaArciere.class.getName()))
					lnuova.add(mmmn);
		}
		return lnuova;
	}
	
	public static List<Carta> filterTrebuchetCards(List<Carta> listamazzo){
		List<Carta> lnuova = new ArrayList<Carta>();
		for(Carta mmmn : listamazzo){
			if(mmmn.getClass().getName().equals(CartaTrabucco.class.getName()))
					lnuova.add(mmmn);
		}
		return lnuova;
	}
	
	/**
	 * Special cards with a positive value. These are the cards that scoreHandFull subtracts once
	 * after doubling.
	 */
	public static List<Carta> filterSpecialValueCards(List<Carta> copiagioco){
		List<Carta> copiagioco2 = new ArrayList<Carta>();
		for(Carta mmmn : copiagioco){
			if(mmmn.cartaspeciale && mmmn.valore>0)
					copiagioco2.add(mmmn);
		}
		return copiagioco2;
	}
	
	/**
	 * True as soon as one card carries effect 3, which is the effect that scoreHandFull rewards by
	 * the non-special card count.
	 */
	public static boolean hasEffectThree(List<Carta> listamazzo){
		boolean res = false;
		for(Carta mmmn : listamazzo){
			if(mmmn.effettospeciale==3){
				res = true;
				break;
			}
		}
		return res;
	}
	
	/**
	 * Collects every effect-6 card in input order.
	 */
	public static List<Carta> filterEffectSixCards(List<Carta> listamazzo){
		List<Carta> lnuova = new ArrayList<Carta>();
		for(Carta mmmn : listamazzo){
			if(mmmn.effettospeciale==6){
				lnuova.add(mmmn);
			}
		}
		return lnuova;
	}
	
	/**
	 * True as soon as one card carries effect 8.
	 */
	public static boolean hasEffectEight(List<Carta> listamazzo){
		boolean res = false;
		for(Carta mmmn : listamazzo){
			if(mmmn.effettospeciale==8){
				res = true;
				break;
			}
		}
		return res;
	}
	
	/**
	 * Returns the first non-special card with the smallest value from 1 to 9. Example: values 0,
	 * 7, 3, 3 return the card at index 2.
	 */
	public static Carta lowestValueCard(List<Carta> listamazzo){
		// Starting at 10 with a strict comparison means values of 10 or more are never chosen. If
		// no card qualifies, index 0 is returned whatever it holds, and an empty list throws
		// IndexOutOfBoundsException.
		int valmin = 10;
		int valmin2 = 0;
		int mmcont = 0;
		for(Carta mmmn : listamazzo){
			if(mmmn.valore<valmin && mmmn.valore>0 && !mmmn.cartaspeciale){
				valmin = mmmn.valore;
				valmin2 = mmcont;
			}
			mmcont++;
		}
		// valmin2 still being 0 covers both "first card is lowest" and "nothing qualified".
		return listamazzo.get(valmin2);
	}
	
	/**
	 * First card with the strictly largest positive value, special cards included. If every value
	 * is 0 or less, the first card is returned. An empty list throws.
	 */
	public static Carta highestValueCard(List<Carta> listamazzo){
		int valmax = 0;
		int valmax2 = 0;
		int mmcont = 0;
		for(Carta mmmn : listamazzo){
			if(mmmn.valore>valmax){
				valmax = mmmn.valore;
				valmax2 = mmcont;
			}
			mmcont++;
		}
		return listamazzo.get(valmax2);
	}
	
	/**
	 * Like highestValueCard but skips special cards. If every card is special or has no positive
	 * value, index 0 is returned even though it may be special.
	 */
	public static Carta highestNonSpecialCard(List<Carta> listamazzo){
		int valmax = 0;
		int valmax2 = 0;
		int mmcont = 0;
		for(Carta mmmn : listamazzo){
			if(mmmn.valore>valmax && !mmmn.cartaspeciale){
				valmax = mmmn.valore;
				valmax2 = mmcont;
			}
			mmcont++;
		}
		return listamazzo.get(valmax2);
	}
	
	/**
	 * Shortcut for scoreHandFull without halving special cards.
	 */
	public static RispostaInfo scoreHand(List<Carta> listamazzo,boolean effecttwo,boolean effectone){
		return scoreHandFull(listamazzo,effecttwo,effectone,false);
	}
	
	/**
	 * Produces two totals for a hand: miopunteggioparziale, adjusted by effectone, and
	 * miopunteggioparzialesenzamagia, which keeps raw card values. Effect-1 groups are counted per
	 * card and effect-3 cards add a bonus in both modes. effecttwo then doubles both totals but
	 * keeps positive special cards counted once.
	 */
	public static RispostaInfo scoreHandFull(List<Carta> listamazzo,boolean effecttwo,boolean effectone,boolean doubleeffecttwo){
		RispostaInfo rInfo = new RispostaInfo();
		for(int xi=0; xi<listamazzo.size(); xi++){
			// With effectone, every non-special card scores 1 in the first total but its full
			// value in the second. Example: soldiers 9 and 2 give 2 and 11.
			if(effectone){
				if(!listamazzo.get(xi).cartaspeciale){
					rInfo.miopunteggioparziale += 1;
					rInfo.miopunteggioparzialesenzamagia += listamazzo.get(xi).valore;
					if(listamazzo.get(xi).effettospeciale==1){
						// The count includes the card itself, so each of n same-value effect-1
						// cards adds n - 1. Three such cards add 6 in total.
						int myeff = countSameEffectOne(listamazzo, listamazzo.get(xi));
						rInfo.miopunteggioparziale += ((myeff -1));
						rInfo.miopunteggioparzialesenzamagia += (((myeff -1)));
					}
				}
				else if(listamazzo.get(xi).cartaspeciale && doubleeffecttwo){
					// Integer division, so a special card of value 7 adds 3 to the first total and
					// 7 to the second.
					rInfo.miopunteggioparziale += (listamazzo.get(xi).valore / 2);
					rInfo.miopunteggioparzialesenzamagia += listamazzo.get(xi).valore;
				}
				else{
					rInfo.miopunteggioparziale += listamazzo.get(xi).valore;
					rInfo.miopunteggioparzialesenzamagia += listamazzo.get(xi).valore;
				}
			}
			else{
				// Without effectone, n same-value effect-1 cards each score value times n. Three
				// effect-1 fours therefore total 4 × 3 × 3 = 36 in both totals.
				rInfo.miopunteggioparziale += listamazzo.get(xi).valore;
				rInfo.miopunteggioparzialesenzamagia += listamazzo.get(xi).valore;
				if(listamazzo.get(xi).effettospeciale==1){
					// countSameEffectOne compares values only, so effect-1 cards of different
					// classes but equal value count as one group.
					int myeff = countSameEffectOne(listamazzo, listamazzo.get(xi));
					if(myeff>1){
						rInfo.miopunteggioparziale += (listamazzo.get(xi).valore * (myeff -1));
						rInfo.miopunteggioparzialesenzamagia += ((myeff -1) * listamazzo.get(xi).valore);
					}
				}	
			}
			// Applied in both modes. An effect-3 card in a hand with five non-special cards adds 4
			// to each total, and each effect-3 card adds it again.
			if(listamazzo.get(xi).effettospeciale==3){
				rInfo.miopunteggioparziale += ((filterNonSpecialCards(listamazzo).size() - 1));
				rInfo.miopunteggioparzialesenzamagia += ((filterNonSpecialCards(listamazzo).size() - 1));
			}
				
		}
		// Example: soldiers 5 and 3 plus a special card of value 7 give 15, doubled to 30, minus 7
		// leaves 23. Only the non-special part is doubled in effect.
		if(effecttwo){
			KingdomUtils.logDebug("THEKINGDOM-FACTORYGIOCO", " QUI RADDOPPIO ");
			rInfo.miopunteggioparziale = rInfo.miopunteggioparziale + rInfo.miopunteggioparziale;
			rInfo.miopunteggioparzialesenzamagia = rInfo.miopunteggioparzialesenzamagia + rInfo.miopunteggioparzialesenzamagia;
			// Zero-valued special cards are not subtracted because they added nothing before
			// doubling.
			for(Carta mmmn : listamazzo){
				if(mmmn.cartaspeciale && mmmn.valore>0){
					rInfo.miopunteggioparziale=rInfo.miopunteggioparziale-mmmn.valore;
					rInfo.miopunteggioparzialesenzamagia=rInfo.miopunteggioparzialesenzamagia-mmmn.valore;
				}
			}
		}
		return rInfo;
	}
	
	/**
	 * Counts effect-1 cards whose value equals the probe's, of any class, including the probe when
	 * it is in the list.
	 */
	public static int countSameEffectOne(List<Carta> listamazzo,Carta mmccc){
		int counter = 0;
		for(Carta mmmn : listamazzo){
			if(mmmn.effettospeciale==1 && mmccc.valore==mmmn.valore)
				counter++;
		}
		return counter;
	}
	
	/**
	 * Persists the chosen faction's card list through SharedSettings.saveDeck and returns its
	 * result. 0 is ninja, 1 knights, 2 monsters, and any other value, negative included, writes
	 * the superhero list.
	 */
	public static boolean checkDeckLimit(Context actx,int tt){
		switch(tt){
			case 0:
				return SharedSettings.saveDeck(actx, OpzioniGlobali.carteninja, tt);
			case 1:
				return SharedSettings.saveDeck(actx, OpzioniGlobali.cartecavalieri, tt);
			case 2:
				return SharedSettings.saveDeck(actx, OpzioniGlobali.cartemostri, tt);
			default:
				return SharedSettings.saveDeck(actx, OpzioniGlobali.cartesupereroi, tt);
		}
	}
	
	/**
	 * Every card, the last included, is followed by DEL. An empty list gives an empty string,
	 * which deserializeCards reads back as an empty list.
	 */
	public static String serializeCards(List<Carta> listamazzo){
		String res = "";		
			for(Carta carta : listamazzo){
				res+=carta.serializza()+DEL;
			}
		return res;
	}
	
	/**
	 * Same format as serializeCards, restricted to cards whose selezionata flag is set.
	 */
	public static String serializeSelectedCards(List<Carta> listamazzo){
			String res = "";
			for(Carta carta : listamazzo){
				if(carta.selezionata)
					res+=carta.serializza()+DEL;
			}
		return res;
	}
	
	/**
	 * Parses a card string, optionally prefixed by a gem count and "|-|". Cards are split on DEL.
	 * Any exception stops parsing, is logged, and returns the cards read up to that point.
	 * Example: "120|-|<card>|!|<card>|!|" sets the gems to 120 and returns two cards.
	 */
	public static List<Carta> deserializeCards(int type,String mystr){
		List<Carta>listares = new ArrayList<Carta>();
		
		try{
			// The prefix is recognized only after position 0, so a string starting with "|-|" is
			// treated as cards.
			if(mystr.indexOf("|-|")>0){
				String mys = mystr.substring(0,mystr.indexOf("|-|"));
				KingdomUtils.logDebug("THEKINGDOM-FACTORYGIOCO", "QUI CON GEMME " + mys);
				try{
					// The gem count is assigned before the save. If the save throws, the inner
					// catch keeps the new in-memory value, and a non-numeric prefix leaves the old
					// value.
					OpzioniGlobali.gemmettuale = Integer.parseInt(mys);
					SharedSettings.saveGemme(MainActivity.activity.getApplicationContext());
				}
				catch(Exception e){
					
				}
				mystr = mystr.substring(mystr.indexOf("|-|")+ "|-|".length());
				
			}
			// Each pass consumes one card and its delimiter. The string shrinks by at least the
			// delimiter length, so the loop ends.
			while(mystr.indexOf(DEL)>=0){
				Carta mycarta = Carta.deserializza(mystr.substring(0,mystr.indexOf(DEL)));
				mystr = mystr.substring(mystr.indexOf(DEL)+ DEL.length());
				listares.add(mycarta);
			}
			// Accepts a final card with no trailing DEL, but only if more than five characters
			// remain. Shorter leftovers are dropped.
			if(mystr.length()>5)
				listares.add(Carta.deserializza(mystr));
		}
		catch(Exception e){
			// Errors from Carta.deserializza end up here, so callers cannot tell a truncated
			// result from a complete one.
			KingdomUtils.logException("THEKINGDOM-FACTORYGIOCO", e);
		}
				
		return listares;
	}
	
	/**
	 * Returns the live OpzioniGlobali list, not a copy, so callers that add or remove cards change
	 * the faction's deck directly. Any index outside 0 to 2 gives the superhero list.
	 */
	public static List<Carta> getDeck(Context actx,int index){
		switch(index){
			case 0:
				return OpzioniGlobali.carteninja;
			case 1:
				return OpzioniGlobali.cartecavalieri;
			case 2:
				return OpzioniGlobali.cartemostri;
			default:
				return OpzioniGlobali.cartesupereroi;				
		}
	}
	
	/**
	 * Exact match on effettospeciale, logging every card inspected.
	 */
	public static List<Carta> filterByEffect(int effect,List<Carta> cartenonspeciali){
		List<Carta>listares = new ArrayList<Carta>();
		for(Carta tmpc : cartenonspeciali){
			KingdomUtils.logDebug("THEKINGDOM-FACTORYGIOCO", effect + " * QUI CARTA " + tmpc.effettospeciale + " " + tmpc);
			if(tmpc.effettospeciale==effect)
				listares.add(tmpc);
		}
		return listares;
	}
	
	/**
	 * Counts owned cards identical to the probe in class, value, effect, tipodicarta,
	 * cartaspeciale and tipomazzo. A type outside 0 to 3 searches an empty list and returns 0.
	 */
	public static int countCopies(int type,Carta mmc){
		int counter = 0;
		List<Carta> listcards = new ArrayList<Carta>();
		
		// Assigns a reference to the live faction list. Nothing is modified during the count.
		switch(type){
			case 0:
				listcards = OpzioniGlobali.carteninja;
				break;
			case 1:
				listcards = OpzioniGlobali.cartecavalieri;
				break;
			case 2:
				listcards = OpzioniGlobali.cartemostri;
				break;
			case 3:
				listcards = OpzioniGlobali.cartesupereroi;
				break;				
		}
		// Any field set on the probe after this call is not part of the match, which is why
		// initAbilityCards sets all fields before counting.
		for(Carta m1 : listcards){
			if(m1.getClass().getName().equals(mmc.getClass().getName()) && m1.valore == mmc.valore && m1.effettospeciale == mmc.effettospeciale && m1.tipodicarta == mmc.tipodicarta && m1.cartaspeciale == mmc.cartaspeciale &&  m1.tipomazzo == mmc.tipomazzo )
				counter++;
		}
		return counter;
	}
	
	/**
	 * Rebuilds OpzioniGlobali.carteInfoAbilita for one faction: 17 shared entries, then
	 * faction-specific ones for types 0, 1 and 2, while type 3 gets only the shared ones. Each
	 * entry records how many matching cards the player owns (occorrenzaInfoAbilita) and, for the
	 * ability cards, a cap (occorrenzaMaxInfoAbilita).
	 */
	public static void initAbilityCards(int type) {
		OpzioniGlobali.carteInfoAbilita.clear();
		Carta mmc;
		// These first eight probes differ only in class and tipodicarta. They keep the constructor
		// defaults for value, effect and cartaspeciale, and those defaults take part in the
		// countCopies match.
		mmc = new CartaMagia();mmc.tipomazzo = type;mmc.tipodicarta=0;mmc.occorrenzaInfoAbilita = countCopies(type,mmc);
    	OpzioniGlobali.carteInfoAbilita.add(mmc);
    	mmc = new CartaMagia();mmc.tipomazzo = type;mmc.tipodicarta=1;mmc.occorrenzaInfoAbilita=countCopies(type,mmc);
    	OpzioniGlobali.carteInfoAbilita.add(mmc);
    	mmc = new CartaMagia();mmc.tipomazzo = type;mmc.tipodicarta=2;mmc.occorrenzaInfoAbilita=countCopies(type,mmc);
    	OpzioniGlobali.carteInfoAbilita.add(mmc);
    	mmc = new CartaMagia();mmc.tipomazzo = type;mmc.tipodicarta=3;mmc.occorrenzaInfoAbilita=countCopies(type,mmc);
    	OpzioniGlobali.carteInfoAbilita.add(mmc);
    	mmc = new CartaMagia();mmc.tipomazzo = type;mmc.tipodicarta=4;mmc.occorrenzaInfoAbilita=countCopies(type,mmc);
    	OpzioniGlobali.carteInfoAbilita.add(mmc);
    	mmc = new CartaSpeciale();mmc.tipomazzo = type;mmc.tipodicarta=0;mmc.occorrenzaInfoAbilita=countCopies(type,mmc);
    	OpzioniGlobali.carteInfoAbilita.add(mmc);
    	mmc = new CartaSpeciale();mmc.tipomazzo = type;mmc.tipodicarta=1;mmc.occorrenzaInfoAbilita=countCopies(type,mmc);
    	OpzioniGlobali.carteInfoAbilita.add(mmc);
    	mmc = new CartaSpeciale();mmc.tipomazzo = type;mmc.tipodicarta=2;mmc.occorrenzaInfoAbilita=countCopies(type,mmc);
    	OpzioniGlobali.carteInfoAbilita.add(mmc);
    	// On each line countCopies runs after effect, value and cartaspeciale are set. Moving it
    	// earlier would count cards matching the defaults instead of this ability card.
    	mmc = new CartaArciere();mmc.tipomazzo = type;mmc.tipodicarta=0;mmc.effettospeciale = 2;mmc.valore = 7;mmc.cartaspeciale = true;mmc.occorrenzaInfoAbilita = countCopies(type,mmc);mmc.occorrenzaMaxInfoAbilita=1;
    	OpzioniGlobali.carteInfoAbilita.add(mmc);
    	mmc = new CartaSoldato();mmc.tipomazzo = type;mmc.tipodicarta=0;mmc.effettospeciale = 4;mmc.valore = 0;mmc.cartaspeciale = true;mmc.occorrenzaInfoAbilita = countCopies(type,mmc);mmc.occorrenzaMaxInfoAbilita=1;
    	OpzioniGlobali.carteInfoAbilita.add(mmc);
    	mmc = new CartaTrabucco();mmc.tipomazzo = type;mmc.tipodicarta=0;mmc.effettospeciale = 6;mmc.valore = 7;mmc.cartaspeciale = true;mmc.occorrenzaInfoAbilita = countCopies(type,mmc);mmc.occorrenzaMaxInfoAbilita=3;
    	OpzioniGlobali.carteInfoAbilita.add(mmc);
    	mmc = new CartaArciere();mmc.tipomazzo = type;mmc.tipodicarta=0;mmc.effettospeciale = 12;mmc.valore = 11;mmc.cartaspeciale = true;mmc.occorrenzaInfoAbilita = countCopies(type,mmc);mmc.occorrenzaMaxInfoAbilita=1;
    	OpzioniGlobali.carteInfoAbilita.add(mmc);
    	
    	mmc = new CartaSoldato();mmc.tipomazzo = type;mmc.tipodicarta=0;mmc.effettospeciale = 8;mmc.valore = 2;mmc.cartaspeciale = false;mmc.occorrenzaInfoAbilita = countCopies(type,mmc);mmc.occorrenzaMaxInfoAbilita=1;
    	OpzioniGlobali.carteInfoAbilita.add(mmc);
    	mmc = new CartaSoldato();mmc.tipomazzo = type;mmc.tipodicarta=0;mmc.effettospeciale = 7;mmc.valore = 7;mmc.cartaspeciale = false;mmc.occorrenzaInfoAbilita = countCopies(type,mmc);mmc.occorrenzaMaxInfoAbilita=1;
    	OpzioniGlobali.carteInfoAbilita.add(mmc);
    	mmc = new CartaSoldato();mmc.tipomazzo = type;mmc.tipodicarta=0;mmc.effettospeciale = 9;mmc.valore = 10;mmc.cartaspeciale = false;mmc.occorrenzaInfoAbilita = countCopies(type,mmc);mmc.occorrenzaMaxInfoAbilita=1;
    	OpzioniGlobali.carteInfoAbilita.add(mmc);
    	mmc = new CartaArciere();mmc.tipomazzo = type;mmc.tipodicarta=0;mmc.effettospeciale = 9;mmc.valore = 10;mmc.cartaspeciale = false;mmc.occorrenzaInfoAbilita = countCopies(type,mmc);mmc.occorrenzaMaxInfoAbilita=1;
    	OpzioniGlobali.carteInfoAbilita.add(mmc);
    	mmc = new CartaTrabucco();mmc.tipomazzo = type;mmc.tipodicarta=0;mmc.effettospeciale = 9;mmc.valore = 10;mmc.cartaspeciale = false;mmc.occorrenzaInfoAbilita = countCopies(type,mmc);mmc.occorrenzaMaxInfoAbilita=1;
    	OpzioniGlobali.carteInfoAbilita.add(mmc);
    	// Faction-specific ability cards. The same class, effect and value can appear under
    	// several factions with different caps, since countCopies also matches tipomazzo.
    	switch(type){
    		case 0:
    			mmc = new CartaTrabucco();mmc.tipomazzo = type;mmc.tipodicarta=0;mmc.effettospeciale = 4;mmc.valore = 1;mmc.cartaspeciale = false;mmc.occorrenzaInfoAbilita = countCopies(type,mmc);mmc.occorrenzaMaxInfoAbilita=1;
    	    	OpzioniGlobali.carteInfoAbilita.add(mmc);
    	    	
    			mmc = new CartaSoldato();mmc.tipomazzo = type;mmc.tipodicarta=0;mmc.effettospeciale = 4;mmc.valore = 4;mmc.cartaspeciale = false;mmc.occorrenzaInfoAbilita = countCopies(type,mmc);mmc.occorrenzaMaxInfoAbilita=1;
    	    	OpzioniGlobali.carteInfoAbilita.add(mmc);
    	    	
    			mmc = new CartaSoldato();mmc.tipomazzo = type;mmc.tipodicarta=0;mmc.effettospeciale = 4;mmc.valore = 5;mmc.cartaspeciale = false;mmc.occorrenzaInfoAbilita = countCopies(type,mmc);mmc.occorrenzaMaxInfoAbilita=1;
    	    	OpzioniGlobali.carteInfoAbilita.add(mmc);
    	    	
    			mmc = new CartaTrabucco();mmc.tipomazzo = type;mmc.tipodicarta=0;mmc.effettospeciale = 2;mmc.valore = 5;mmc.cartaspeciale = false;mmc.occorrenzaInfoAbilita = countCopies(type,mmc);mmc.occorrenzaMaxInfoAbilita=1;
    	    	OpzioniGlobali.carteInfoAbilita.add(mmc);
    	    	
    			mmc = new CartaArciere();mmc.tipomazzo = type;mmc.tipodicarta=0;mmc.effettospeciale = 11;mmc.valore = 4;mmc.cartaspeciale = false;mmc.occorrenzaInfoAbilita = countCopies(type,mmc);mmc.occorrenzaMaxInfoAbilita=1;
    	    	OpzioniGlobali.carteInfoAbilita.add(mmc);
    	    	
    			mmc = new CartaTrabucco();mmc.tipomazzo = type;mmc.tipodicarta=0;mmc.effettospeciale = 3;mmc.valore = 1;mmc.cartaspeciale = false;mmc.occorrenzaInfoAbilita = countCopies(type,mmc);mmc.occorrenzaMaxInfoAbilita=3;
    	    	OpzioniGlobali.carteInfoAbilita.add(mmc);
    	    	
    			mmc = new CartaSoldato();mmc.tipomazzo = type;mmc.tipodicarta=0;mmc.effettospeciale = 1;mmc.valore = 1;mmc.cartaspeciale = false;mmc.occorrenzaInfoAbilita = countCopies(type,mmc);mmc.occorrenzaMaxInfoAbilita=3;
    	    	OpzioniGlobali.carteInfoAbilita.add(mmc);
    	    	
    			mmc = new CartaSoldato();mmc.tipomazzo = type;mmc.tipodicarta=0;mmc.effettospeciale = 1;mmc.valore = 4;mmc.cartaspeciale = false;mmc.occorrenzaInfoAbilita = countCopies(type,mmc);mmc.occorrenzaMaxInfoAbilita=3;
    	    	OpzioniGlobali.carteInfoAbilita.add(mmc);
    	    	
    			mmc = new CartaArciere();mmc.tipomazzo = type;mmc.tipodicarta=0;mmc.effettospeciale = 1;mmc.valore = 5;mmc.cartaspeciale = false;mmc.occorrenzaInfoAbilita = countCopies(type,mmc);mmc.occorrenzaMaxInfoAbilita=3;
    	    	OpzioniGlobali.carteInfoAbilita.add(mmc);
    	    	
    			mmc = new CartaTrabucco();mmc.tipomazzo = type;mmc.tipodicarta=0;mmc.effettospeciale = 1;mmc.valore = 8;mmc.cartaspeciale = false;mmc.occorrenzaInfoAbilita = countCopies(type,mmc);mmc.occorrenzaMaxInfoAbilita=2;
    	    	OpzioniGlobali.carteInfoAbilita.add(mmc);
    	    	
    			mmc = new CartaArciere();mmc.tipomazzo = type;mmc.tipodicarta=0;mmc.effettospeciale = 12;mmc.valore = 8;mmc.cartaspeciale = false;mmc.occorrenzaInfoAbilita = countCopies(type,mmc);mmc.occorrenzaMaxInfoAbilita=1;
    	    	OpzioniGlobali.carteInfoAbilita.add(mmc);
    	    	
    			mmc = new CartaTrabucco();mmc.tipomazzo = type;mmc.tipodicarta=0;mmc.effettospeciale = 12;mmc.valore = 6;mmc.cartaspeciale = false;mmc.occorrenzaInfoAbilita = countCopies(type,mmc);mmc.occorrenzaMaxInfoAbilita=1;
    	    	OpzioniGlobali.carteInfoAbilita.add(mmc);
    	    	break;
    		case 1:
    			mmc = new CartaTrabucco();mmc.tipomazzo = type;mmc.tipodicarta=0;mmc.effettospeciale = 6;mmc.valore = 6;mmc.cartaspeciale = false;mmc.occorrenzaInfoAbilita = countCopies(type,mmc);mmc.occorrenzaMaxInfoAbilita=3;
    	    	OpzioniGlobali.carteInfoAbilita.add(mmc);
    	    	
    			mmc = new CartaTrabucco();mmc.tipomazzo = type;mmc.tipodicarta=0;mmc.effettospeciale = 6;mmc.valore = 7;mmc.cartaspeciale = false;mmc.occorrenzaInfoAbilita = countCopies(type,mmc);mmc.occorrenzaMaxInfoAbilita=3;
    	    	OpzioniGlobali.carteInfoAbilita.add(mmc);
    	    	
    			mmc = new CartaSoldato();mmc.tipomazzo = type;mmc.tipodicarta=0;mmc.effettospeciale = 6;mmc.valore = 6;mmc.cartaspeciale = false;mmc.occorrenzaInfoAbilita = countCopies(type,mmc);mmc.occorrenzaMaxInfoAbilita=4;
    	    	OpzioniGlobali.carteInfoAbilita.add(mmc);
    	    	
    			mmc = new CartaSoldato();mmc.tipomazzo = type;mmc.tipodicarta=0;mmc.effettospeciale = 6;mmc.valore = 5;mmc.cartaspeciale = false;mmc.occorrenzaInfoAbilita = countCopies(type,mmc);mmc.occorrenzaMaxInfoAbilita=3;
    	    	OpzioniGlobali.carteInfoAbilita.add(mmc);
    	    	
    			mmc = new CartaSoldato();mmc.tipomazzo = type;mmc.tipodicarta=0;mmc.effettospeciale = 6;mmc.valore = 4;mmc.cartaspeciale = false;mmc.occorrenzaInfoAbilita = countCopies(type,mmc);mmc.occorrenzaMaxInfoAbilita=3;
    	    	OpzioniGlobali.carteInfoAbilita.add(mmc);
    	    	
    			mmc = new CartaSoldato();mmc.tipomazzo = type;mmc.tipodicarta=0;mmc.effettospeciale = 6;mmc.valore = 2;mmc.cartaspeciale = false;mmc.occorrenzaInfoAbilita = countCopies(type,mmc);mmc.occorrenzaMaxInfoAbilita=4;
    	    	OpzioniGlobali.carteInfoAbilita.add(mmc);
    	    	
    	    	mmc = new CartaSoldato();mmc.tipomazzo = type;mmc.tipodicarta=0;mmc.effettospeciale = 6;mmc.valore = 1;mmc.cartaspeciale = false;mmc.occorrenzaInfoAbilita = countCopies(type,mmc);mmc.occorrenzaMaxInfoAbilita=3;
    	    	OpzioniGlobali.carteInfoAbilita.add(mmc);
    	    	
    			mmc = new CartaTrabucco();mmc.tipomazzo = type;mmc.tipodicarta=0;mmc.effettospeciale = 11;mmc.valore = 5;mmc.cartaspeciale = false;mmc.occorrenzaInfoAbilita = countCopies(type,mmc);mmc.occorrenzaMaxInfoAbilita=1;
    	    	OpzioniGlobali.carteInfoAbilita.add(mmc);
    	    	
    			mmc = new CartaSoldato();mmc.tipomazzo = type;mmc.tipodicarta=0;mmc.effettospeciale = 11;mmc.valore = 4;mmc.cartaspeciale = false;mmc.occorrenzaInfoAbilita = countCopies(type,mmc);mmc.occorrenzaMaxInfoAbilita=1;
    	    	OpzioniGlobali.carteInfoAbilita.add(mmc);
    	    	
    			mmc = new CartaArciere();mmc.tipomazzo = type;mmc.tipodicarta=0;mmc.effettospeciale = 11;mmc.valore = 4;mmc.cartaspeciale = false;mmc.occorrenzaInfoAbilita = countCopies(type,mmc);mmc.occorrenzaMaxInfoAbilita=1;
    	    	OpzioniGlobali.carteInfoAbilita.add(mmc);
    	    	
    			mmc = new CartaSoldato();mmc.tipomazzo = type;mmc.tipodicarta=0;mmc.effettospeciale = 3;mmc.valore = 5;mmc.cartaspeciale = false;mmc.occorrenzaInfoAbilita = countCopies(type,mmc);mmc.occorrenzaMaxInfoAbilita=2;
    	    	OpzioniGlobali.carteInfoAbilita.add(mmc);
    	    	
    			mmc = new CartaTrabucco();mmc.tipomazzo = type;mmc.tipodicarta=0;mmc.effettospeciale = 3;mmc.valore = 5;mmc.cartaspeciale = false;mmc.occorrenzaInfoAbilita = countCopies(type,mmc);mmc.occorrenzaMaxInfoAbilita=3;
    	    	OpzioniGlobali.carteInfoAbilita.add(mmc);
    	    	
    			mmc = new CartaSoldato();mmc.tipomazzo = type;mmc.tipodicarta=0;mmc.effettospeciale = 5;mmc.valore = 2;mmc.cartaspeciale = false;mmc.occorrenzaInfoAbilita = countCopies(type,mmc);mmc.occorrenzaMaxInfoAbilita=2;
    	    	OpzioniGlobali.carteInfoAbilita.add(mmc);
    	    	
    			mmc = new CartaSoldato();mmc.tipomazzo = type;mmc.tipodicarta=0;mmc.effettospeciale = 12;mmc.valore = 8;mmc.cartaspeciale = false;mmc.occorrenzaInfoAbilita = countCopies(type,mmc);mmc.occorrenzaMaxInfoAbilita=1;
    	    	OpzioniGlobali.carteInfoAbilita.add(mmc);
    	    	
    			mmc = new CartaTrabucco();mmc.tipomazzo = type;mmc.tipodicarta=0;mmc.effettospeciale = 12;mmc.valore = 8;mmc.cartaspeciale = false;mmc.occorrenzaInfoAbilita = countCopies(type,mmc);mmc.occorrenzaMaxInfoAbilita=1;
    	    	OpzioniGlobali.carteInfoAbilita.add(mmc);
    	    	break;
    		case 2:
    			mmc = new CartaArciere();mmc.tipomazzo = type;mmc.tipodicarta=0;mmc.effettospeciale = 10;mmc.valore = 5;mmc.cartaspeciale = false;mmc.occorrenzaInfoAbilita = countCopies(type,mmc);mmc.occorrenzaMaxInfoAbilita=2;
    	    	OpzioniGlobali.carteInfoAbilita.add(mmc);
    	    	
    			mmc = new CartaSoldato();mmc.tipomazzo = type;mmc.tipodicarta=0;mmc.effettospeciale = 10;mmc.valore = 4;mmc.cartaspeciale = false;mmc.occorrenzaInfoAbilita = countCopies(type,mmc);mmc.occorrenzaMaxInfoAbilita=2;
    	    	OpzioniGlobali.carteInfoAbilita.add(mmc);
    	    	
    			mmc = new CartaArciere();mmc.tipomazzo = type;mmc.tipodicarta=0;mmc.effettospeciale = 2;mmc.valore = 2;mmc.cartaspeciale = false;mmc.occorrenzaInfoAbilita = countCopies(type,mmc);mmc.occorrenzaMaxInfoAbilita=2;
    	    	OpzioniGlobali.carteInfoAbilita.add(mmc);
    	    	
    			mmc = new CartaTrabucco();mmc.tipomazzo = type;mmc.tipodicarta=0;mmc.effettospeciale = 2;mmc.valore = 2;mmc.cartaspeciale = false;mmc.occorrenzaInfoAbilita = countCopies(type,mmc);mmc.occorrenzaMaxInfoAbilita=1;
    	    	OpzioniGlobali.carteInfoAbilita.add(mmc);
    	    	
    			mmc = new CartaSoldato();mmc.tipomazzo = type;mmc.tipodicarta=0;mmc.effettospeciale = 11;mmc.valore = 4;mmc.cartaspeciale = false;mmc.occorrenzaInfoAbilita = countCopies(type,mmc);mmc.occorrenzaMaxInfoAbilita=1;
    	    	OpzioniGlobali.carteInfoAbilita.add(mmc);
    	    	
    			mmc = new CartaArciere();mmc.tipomazzo = type;mmc.tipodicarta=0;mmc.effettospeciale = 6;mmc.valore = 6;mmc.cartaspeciale = false;mmc.occorrenzaInfoAbilita = countCopies(type,mmc);mmc.occorrenzaMaxInfoAbilita=4;
    	    	OpzioniGlobali.carteInfoAbilita.add(mmc);
    	    	
    			mmc = new CartaSoldato();mmc.tipomazzo = type;mmc.tipodicarta=0;mmc.effettospeciale = 6;mmc.valore = 5;mmc.cartaspeciale = false;mmc.occorrenzaInfoAbilita = countCopies(type,mmc);mmc.occorrenzaMaxInfoAbilita=3;
    	    	OpzioniGlobali.carteInfoAbilita.add(mmc);
    	    	
    			mmc = new CartaArciere();mmc.tipomazzo = type;mmc.tipodicarta=0;mmc.effettospeciale = 6;mmc.valore = 5;mmc.cartaspeciale = false;mmc.occorrenzaInfoAbilita = countCopies(type,mmc);mmc.occorrenzaMaxInfoAbilita=3;
    	    	OpzioniGlobali.carteInfoAbilita.add(mmc);
    	    	
    			mmc = new CartaArciere();mmc.tipomazzo = type;mmc.tipodicarta=0;mmc.effettospeciale = 3;mmc.valore = 8;mmc.cartaspeciale = false;mmc.occorrenzaInfoAbilita = countCopies(type,mmc);mmc.occorrenzaMaxInfoAbilita=3;
    	    	OpzioniGlobali.carteInfoAbilita.add(mmc);
    	    	
    			mmc = new CartaSoldato();mmc.tipomazzo = type;mmc.tipodicarta=0;mmc.effettospeciale = 3;mmc.valore = 9;mmc.cartaspeciale = false;mmc.occorrenzaInfoAbilita = countCopies(type,mmc);mmc.occorrenzaMaxInfoAbilita=1;
    	    	OpzioniGlobali.carteInfoAbilita.add(mmc);
    	    	
    			mmc = new CartaSoldato();mmc.tipomazzo = type;mmc.tipodicarta=0;mmc.effettospeciale = 5;mmc.valore = 6;mmc.cartaspeciale = false;mmc.occorrenzaInfoAbilita = countCopies(type,mmc);mmc.occorrenzaMaxInfoAbilita=2;
    	    	OpzioniGlobali.carteInfoAbilita.add(mmc);
    	    	
    			mmc = new CartaArciere();mmc.tipomazzo = type;mmc.tipodicarta=0;mmc.effettospeciale = 12;mmc.valore = 6;mmc.cartaspeciale = false;mmc.occorrenzaInfoAbilita = countCopies(type,mmc);mmc.occorrenzaMaxInfoAbilita=1;
    	    	OpzioniGlobali.carteInfoAbilita.add(mmc);
    	    	
    			mmc = new CartaSoldato();mmc.tipomazzo = type;mmc.tipodicarta=0;mmc.effettospeciale = 12;mmc.valore = 6;mmc.cartaspeciale = false;mmc.occorrenzaInfoAbilita = countCopies(type,mmc);mmc.occorrenzaMaxInfoAbilita=1;
    	    	OpzioniGlobali.carteInfoAbilita.add(mmc);
    	    	break;
    	}
	}
	
	/**
	 * Writes "true" or "false" plus DEL per element, and a null element writes "null". Example:
	 * [true, false] gives "true|!|false|!|".
	 */
	public static String serializeBooleans(List<Boolean> listbool){
		String res = "";
		for(Boolean m2 : listbool){
			res+=m2+DEL;
		}
		return res;
	}
	
	/**
	 * Reverses serializeBooleans. Each token is read with Boolean.parseBoolean, so anything other
	 * than a case-insensitive "true", "null" included, becomes false.
	 */
	public static List<Boolean> deserializeBooleans(String res){
		List<Boolean> listbooleani = new ArrayList<Boolean>();
		// The test is greater than 0, so parsing stops at an empty token, such as a string
		// starting with DEL. Text after the last delimiter is ignored.
		while(res.indexOf(DEL)>0){
			String mystr = res.substring(0,res.indexOf(DEL));
			res = res.substring(res.indexOf(DEL)+DEL.length());
			KingdomUtils.logDebug("THEKINGDOM-FACTORYGIOCO", "B " + mystr);
			listbooleani.add(Boolean.parseBoolean(mystr));
		}
		return listbooleani;
	}
	
	/**
	 * Returns true when the chosen faction has at least 21 playable cards, reloading its list from
	 * storage once if memory holds fewer. A faction choice outside 0 to 3 returns false.
	 */
	public static boolean ensureEnoughCards(Context ctx){
		boolean pemptydeck = false;
		switch(SharedSettings.getFactionChoice(ctx)){
			case 0:
				// The reload replaces the OpzioniGlobali list object. Code still holding the old
				// list will not see the loaded cards.
				if(countPlayableCards(OpzioniGlobali.carteninja)<21){
			   		OpzioniGlobali.carteninja = SharedSettings.loadDeck(ctx, 0);
			   		if(countPlayableCards(OpzioniGlobali.carteninja)<21){
			   			pemptydeck=true;
					}
		       }
				break;
			case 1:
				if(countPlayableCards(OpzioniGlobali.cartecavalieri)<21){
					OpzioniGlobali.cartecavalieri = SharedSettings.loadDeck(ctx, 1);
			   		if(countPlayableCards(OpzioniGlobali.cartecavalieri)<21){
			   			pemptydeck=true;
					}				      
				}
		        break;
			case 2:
				if(countPlayableCards(OpzioniGlobali.cartemostri)<21){
					OpzioniGlobali.cartemostri = SharedSettings.loadDeck(ctx, 2);
			   		if(countPlayableCards(OpzioniGlobali.cartemostri)<21){
			   			pemptydeck=true;
					}
		       }
				break;
			case 3:
				if(countPlayableCards(OpzioniGlobali.cartesupereroi)<21){
					OpzioniGlobali.cartesupereroi = SharedSettings.loadDeck(ctx, 3);
			   		if(countPlayableCards(OpzioniGlobali.cartesupereroi)<21){
			   			pemptydeck=true;
					}
				}
				break;
			// An unknown faction is treated like a deck that is too small.
			default:
				pemptydeck=true;
				break;
		}
		return !pemptydeck;
	}

	/**
	 * True if the drawing faction holds a special card whose value equals idcarta and whose
	 * resource string starts with "http". The loop does not stop early, but once true the result
	 * stays true.
	 */
	public static boolean hasSpecialImageCard(Context ctx,int idcarta){
		boolean tespecial = false;
		List<Carta> listatmp = new ArrayList<Carta>();
		// Only drawing factions 0 to 2 are checked. Any other value leaves the list empty and
		// returns false.
		switch(OpzioniGlobali.fazionepesca){
			case 0:
				listatmp.addAll(OpzioniGlobali.carteninja);
				break;
			case 1:
				listatmp.addAll(OpzioniGlobali.cartecavalieri);
				break;
			case 2:
				listatmp.addAll(OpzioniGlobali.cartemostri);
				break;
		}
		for(Carta mycartax : listatmp){
			// indexOf(...) == 0 is a starts-with test, so a resource that merely contains "http"
			// further in does not count.
			tespecial = (mycartax.cartaspeciale && mycartax.valore == idcarta && mycartax.getResourceCarta().indexOf("http")==0) ? true : tespecial;
		}
		return tespecial;
	}
	
	/**
	 * True when the chosen faction's average card score from computeDeckScore is below 10. A
	 * faction choice outside 0 to 3 returns false.
	 */
	public static boolean needsMoreCards(Context ctx){
		boolean rifare = false;
		switch(SharedSettings.getFactionChoice(ctx)){
			case 0:
				if(computeDeckScore(OpzioniGlobali.carteninja)<10)
					rifare=true;
				break;
			case 1:
				if(computeDeckScore(OpzioniGlobali.cartecavalieri)<10)
					rifare=true;
	    		break;
			case 2:
				if(computeDeckScore(OpzioniGlobali.cartemostri)<10)
					rifare=true;
				break;
			case 3:
				if(computeDeckScore(OpzioniGlobali.cartesupereroi)<10)
					rifare=true;
	    		break;
		}
		return rifare;
	}
	
	/**
	 * Averages a score over the selected cards using integer division. No selection gives 0, so
	 * needsMoreCards reports the deck as too weak. Example: a plain 5 soldier (5), an effect-1
	 * soldier of value 4 (4+2, then 4+7, for 17) and a zero-valued CartaSpeciale (11) total 33,
	 * and 33/3 = 11.
	 */
	public static int computeDeckScore(List<Carta> listamazzo){
		List<Carta> selected = new ArrayList<Carta>();
		int point = 0;
		for(Carta m7 : listamazzo){
			if(m7.selezionata)
				selected.add(m7);
		}
		for(Carta m8 : selected){
			// Special cards never reach the effect table. Zero-valued ones score 11 for the exact
			// CartaSpeciale class and 6 otherwise. Valued ones score value + 5, plus 5 more when
			// they carry an effect.
			if(m8.cartaspeciale){
				if(m8.valore == 0)
					point = m8.getClass().getName().equals(CartaSpeciale.class.getName()) ? point + 11 : point + 6;					
				
				else{
					point = point + m8.valore + 5;
					if(m8.effettospeciale!=0)
						point +=5;
				}
			}
			else if(m8.effettospeciale==0){			
				// Plain non-special cards score their value alone.
				point = point + m8.valore;
			}
			else{
				// Effects 1 to 10 add value plus a per-effect bonus. Effect 9 adds the bare value
				// and effect 11 adds nothing here. All of these then receive the extra value + 7
				// below.
				switch(m8.effettospeciale){
					case 1:
						point += m8.valore+2; break;
					case 2:
						point += m8.valore+5; break;
					case 3:
						point += m8.valore+3; break;
					case 4:
						point += m8.valore+5; break;
					case 5:
						point += m8.valore+1; break;
					case 6:
						point += m8.valore+3; break;
					case 7:
						point += m8.valore+5; break;
					case 8:
						point += m8.valore+7; break;
					case 9:
						point += m8.valore; break;
					case 10:
						point += m8.valore+5;
						break;
					case 11:
					break;
					// continue skips the extra bonus and the card scores nothing, for example a
					// non-special effect-12 card. It still counts in the divisor, which pulls the
					// average down.
					default:
						continue;
				}
				// Example: an effect-9 card of value 10 scores 10 here and then 10 + 7, for 27.
				point = m8.valore + 7 + point;
			}
		}
		// Divides by the number of selected cards, including any skipped by continue.
		return selected.size()>0 ? (point / selected.size()) : point;		
	}
	
	/**
	 * Groups unselected, non-special, effect-0 cards into Sacrificio sets, one per exact class and
	 * value. Soldiers come first, then archers, then trebuchets, each in ascending value from 0 to
	 * 10. Values outside 0 to 10 are excluded and empty groups are omitted.
	 */
	public static List<Sacrificio> buildSacrifices(List<Carta> listacarte){
		List<Sacrificio> listumm = new ArrayList<Sacrificio>();
		List<Carta>listacarteclone = new ArrayList<Carta>();
		// Example: unselected plain soldiers of value 3, 3 and 5 give two groups, [3, 3] and [5].
		for(Carta carta:listacarte){
			if(!carta.cartaspeciale && carta.effettospeciale == 0 && !carta.selezionata)
				listacarteclone.add(carta);
		}
		// Fixed range 0 to 10 inclusive, as zz < 11.
		for(int zz=0; zz<11; zz++){
			Sacrificio mySacrificio1 = new Sacrificio();
			for(Carta carta:listacarteclone){
				if(carta.getClass().getName().equals(CartaSoldato.class.getName()) && carta.valore==zz)
					mySacrificio1.listaCarteSacrificio.add(carta);
			}
			if(mySacrificio1.listaCarteSacrificio.size()>0)
				listumm.add(mySacrificio1);
		}
		for(int zz=0; zz<11; zz++){
			Sacrificio mySacrificio1 = new Sacrificio();
			for(Carta carta:listacarteclone){
				if(carta.getClass().getName().equals(CartaArciere.class.getName()) && carta.valore==zz)
					mySacrificio1.listaCarteSacrificio.add(carta);
			}
			if(mySacrificio1.listaCarteSacrificio.size()>0)
				listumm.add(mySacrificio1);
		}
		for(int zz=0; zz<11; zz++){
			Sacrificio mySacrificio1 = new Sacrificio();
			for(Carta carta:listacarteclone){
				if(carta.getClass().getName().equals(CartaTrabucco.class.getName()) && carta.valore==zz)
					mySacrificio1.listaCarteSacrificio.add(carta);
			}
			if(mySacrificio1.listaCarteSacrificio.size()>0)
				listumm.add(mySacrificio1);
		}
		
		return listumm;
	}
	
	public static int countSelectedCards(List<Carta> listacarte){
		int counter = 0;
		for(Carta carta:listacarte){
			if(carta.selezionata)
				counter++;
		}
		return counter;
	}
	
	/**
	 * Builds the four faction entries, specialskill 0 to 3, in order. Each gets its motto,
	 * availability, selection state from the saved faction choice, and its list of rulers.
	 */
	public static List<Fazione> buildFactions(Context ctx){
		List<Fazione>listares = new ArrayList<Fazione>();
		int mylevel = SharedSettings.getLevel(ctx);
		int factionchoice = SharedSettings.getFactionChoice(ctx);
		
		
		// Faction 0 needs only 22 selected cards. The later factions also need level 28 and level
		// 56.
		Fazione fFaz = new Fazione();
		fFaz.specialskill = 0;
		fFaz.descrizione = ctx.getString(R.string.motto_faz1);
		if(GameFactory.countSelectedCards(OpzioniGlobali.carteninja)<22){
			fFaz.disponibile = false;
	    }
	    else{
	    	fFaz.disponibile = true;
	    }
		
		int myregn = SharedSettings.getKingPref1(ctx);
		KingdomUtils.logDebug("THEKINGDOM-FACTORYGIOCO", "QUI REGNANTE FAZ 1 " + myregn);
		
		fFaz.lregnati = buildRegnanti(ctx, myregn, fFaz.specialskill,mylevel);		
		
		
		if(fFaz.specialskill==factionchoice) fFaz.selezionata = true;
		listares.add(fFaz);
		
		Fazione fFaz2 = new Fazione();
		fFaz2.specialskill = 1;
		// Both conditions must hold for availability. A high level with fewer than 22 selected
		// knight cards still leaves the faction unavailable.
		if(GameFactory.countSelectedCards(OpzioniGlobali.cartecavalieri)<22 || mylevel<28){
			fFaz2.disponibile = false;
	    }
	    else{
	    	fFaz2.disponibile = true;
	    }
		fFaz2.descrizione = ctx.getString(R.string.motto_faz2);
		
		myregn = SharedSettings.getKingPref2(ctx);
		KingdomUtils.logDebug("THEKINGDOM-FACTORYGIOCO", "QUI REGNANTE FAZ 2 " + myregn);
		
		fFaz2.lregnati = buildRegnanti(ctx, myregn, fFaz2.specialskill,mylevel);
		
		
		if(fFaz2.specialskill==factionchoice) fFaz2.selezionata = true;
		listares.add(fFaz2);
		
		Fazione fFaz3 = new Fazione();
		fFaz3.specialskill = 2;
		// Same rule for monsters, with the level threshold at 56.
		if(GameFactory.countSelectedCards(OpzioniGlobali.cartemostri)<22 || mylevel<56){
			fFaz3.disponibile = false;
	    }
	    else{
	    	fFaz3.disponibile = true;
	    }
		fFaz3.descrizione = ctx.getString(R.string.motto_faz3);
		
		myregn = SharedSettings.getKingPref3(ctx);
		KingdomUtils.logDebug("THEKINGDOM-FACTORYGIOCO", "QUI REGNANTE FAZ 3 " + myregn);
		
		fFaz3.lregnati = buildRegnanti(ctx, myregn, fFaz3.specialskill,mylevel);
		
		
		if(fFaz3.specialskill==factionchoice) fFaz3.selezionata = true;
		listares.add(fFaz3);
		
		Fazione fFaz4 = new Fazione();
		fFaz4.specialskill = 3;
		// Faction 3 is always unavailable here, whatever cards or level the player has, though its
		// rulers are still built.
		fFaz4.disponibile=false;
		fFaz4.descrizione = ctx.getString(R.string.motto_faz4);
		
		myregn = SharedSettings.getKingPref4(ctx);
		KingdomUtils.logDebug("THEKINGDOM-FACTORYGIOCO", "QUI REGNANTE FAZ 4 " + myregn);
		
		fFaz4.lregnati = buildRegnanti(ctx, myregn, fFaz4.specialskill,mylevel);
		
		
		if(fFaz4.specialskill==factionchoice) fFaz4.selezionata = true;
		listares.add(fFaz4);
		
		return listares;
	}
	
	/**
	 * Builds four rulers with effects 0 to 3 for one faction. Each is unlocked when the level
	 * reaches 7 × (4 × faction + ruler) or the saved kingdom flag at index 4 × faction + ruler is
	 * set. Example: knights' ruler 2 needs level 42 or flag 6. Faction 3 unlocks none, and myregn
	 * marks which ruler is selected.
	 */
	private static List<CartaRegnante> buildRegnanti(Context ctx,int myregn,int specialskill,int mylevel){
		List<CartaRegnante> listretmp = new ArrayList<CartaRegnante>();
		// The flag list is read only when the level is below a threshold, so a list shorter than
		// 12 entries throws IndexOutOfBoundsException only for players who have not reached that
		// level.
		List<Boolean> tmp = SharedSettings.getKingdomList(ctx);
		
		KingdomUtils.logDebug("THEKINGDOM-FACTORYGIOCO", "QUI CON regn e lista " + myregn + " " + tmp.size());
		
		CartaRegnante regnante = new CartaRegnante();
		regnante.tipomazzo = specialskill;regnante.effettospeciale = 0;		
		
		// Faction 0's first ruler is always available and never reads the flag list.
		if(myregn==0) regnante.selezionata = true;
		switch(specialskill){
		case 0:
			regnante.disponibile = true;
			break;
		case 1:
			// Knights' first ruler: level 28 or flag 4.
			if(mylevel>=28 || tmp.get(4)){
				regnante.disponibile = true;
			}
			else{
				regnante.disponibile = false;
			}
			break;
		case 2:
			if(mylevel>=56 || tmp.get(8)){
				regnante.disponibile = true;
			}
			else{
				regnante.disponibile = false;
			}
			break;
		default:
			regnante.disponibile = false;
			break;
		}
		
		
		listretmp.add(regnante);
		
			// The remaining three rulers follow the same pattern with thresholds 7, 14 and 21 for
			// faction 0, 35, 42 and 49 for faction 1, and 63, 70 and 77 for faction 2.
			regnante = new CartaRegnante();
			regnante.tipomazzo = specialskill;regnante.effettospeciale = 1;
			
			if(myregn==1) regnante.selezionata = true;
			switch(specialskill){
			case 0:
				if(mylevel>=7 || tmp.get(1)){
					regnante.disponibile = true;
				}
				else{
					regnante.disponibile = false;
				}
				break;
			case 1:
				if(mylevel>=35 || tmp.get(5)){
					regnante.disponibile = true;
				}
				else{
					regnante.disponibile = false;
				}
				break;
			case 2:
				if(mylevel>=63 || tmp.get(9)){
					regnante.disponibile = true;
				}
				else{
					regnante.disponibile = false;
				}
				break;
			default:
				regnante.disponibile = false;
				break;
			}

			listretmp.add(regnante);
			regnante = new CartaRegnante();
			regnante.tipomazzo = specialskill;regnante.effettospeciale = 2;
			
			if(myregn==2) regnante.selezionata = true;
			switch(specialskill){
			case 0:
				if(mylevel>=14 || tmp.get(2)){
					regnante.disponibile = true;
				}
				else{
					regnante.disponibile = false;
				}
				break;
			case 1:
				if(mylevel>=42 || tmp.get(6)){
					regnante.disponibile = true;
				}
				else{
					regnante.disponibile = false;
				}
				break;
			case 2:
				if(mylevel>=70 || tmp.get(10)){
					regnante.disponibile = true;
				}
				else{
					regnante.disponibile = false;
				}
				break;
			default:
				regnante.disponibile = false;
				break;
			}

			listretmp.add(regnante);
			regnante = new CartaRegnante();
			regnante.tipomazzo = specialskill;regnante.effettospeciale = 3;
			
			if(myregn==3) regnante.selezionata = true;
			switch(specialskill){
			case 0:
				if(mylevel>=21 || tmp.get(3)){
					regnante.disponibile = true;
				}
				else{
					regnante.disponibile = false;
				}
				break;
			case 1:
				if(mylevel>=49 || tmp.get(7)){
					regnante.disponibile = true;
				}
				else{
					regnante.disponibile = false;
				}
				break;
			case 2:
				if(mylevel>=77 || tmp.get(11)){
					regnante.disponibile = true;
				}
				else{
					regnante.disponibile = false;
				}
				break;
			default:
				regnante.disponibile = false;
				break;
			}

			listretmp.add(regnante);
		return listretmp;
	}
	
	/**
	 * Counts selected special cards that have a positive value, or that are exact CartaSoldato
	 * instances whatever their value.
	 */
	public static int countActiveSpecialCards(List<Carta> glist){
		int counter = 0;
		for(Carta m1 : glist){
			if(((m1.selezionata && m1.cartaspeciale && m1.valore>0) || (m1.selezionata && m1.cartaspeciale && m1.getClass().getName().equals(CartaSoldato.class.getName()))))				
				counter++;
		}
		return counter;
	}
	
	/**
	 * Counts selected cards except zero-valued special cards of classes other than CartaSoldato.
	 * For non-negative values this plus countSelectedZeroSpecial equals countSelectedCards.
	 * ensureEnoughCards requires at least 21 of these.
	 */
	public static int countPlayableCards(List<Carta> glist){
		int counter = 0;
		for(Carta m1 : glist){
			if(((m1.selezionata && !m1.cartaspeciale) || (m1.selezionata && m1.cartaspeciale && m1.valore>0) || (m1.selezionata && m1.cartaspeciale && m1.valore==0 && m1.getClass().getName().equals(CartaSoldato.class.getName()))))				
				counter++;
		}
		return counter;
	}
	
	/**
	 * Exactly the selected cards that countPlayableCards leaves out when values are 0: zero-valued
	 * special cards whose class is not CartaSoldato.
	 */
	public static int countSelectedZeroSpecial(List<Carta> glist){
		int counter = 0;
		for(Carta m1 : glist){
			if(m1.selezionata && m1.cartaspeciale && m1.valore==0 && !m1.getClass().getName().equals(CartaSoldato.class.getName()))				
				counter++;
		}
		return counter;
	}
	
	/**
	 * Routes a card into its faction list by tipomazzo, 0 to 3. Any other value drops the card
	 * without error.
	 */
	public static void addCardToDeck(Carta cartabasetmp){
      	switch(cartabasetmp.tipomazzo){
	    	case 0:
	    		OpzioniGlobali.carteninja.add(cartabasetmp);
	    		break;
	    	case 1:
	    		OpzioniGlobali.cartecavalieri.add(cartabasetmp);
	    		break;
	    	case 2:
	    		OpzioniGlobali.cartemostri.add(cartabasetmp);
	    		break;
	    	case 3:
	    		OpzioniGlobali.cartesupereroi.add(cartabasetmp);
	    		break;
	    	default:
	    		break;
       }
	}

	/**
	 * True when at least one achievement reports itself completed but its id is not yet in the
	 * saved done list, meaning an unrecorded completion exists. Achievement objects are created
	 * fresh on each call.
	 */
	public static boolean hasCompletedObjective(Context ctx){
		boolean bfound = false;
		List<Obbiettivi> listobiettivi = GameFactory.createObjectives();
		List<Integer> listobbdone = SharedSettings.getObjectivesDoneList(ctx);
		KingdomUtils.logDebug("THEKINGDOM-FACTORYGIOCO", "QUI ofatti " + listobbdone.size() + " " + listobiettivi.size());
		for(Obbiettivi mio : listobiettivi){
			boolean isdone = false;
			// completato runs for every achievement until a match is found, and the saved list is
			// searched only for completed ones.
			if(mio.completato(ctx)){
				for(Integer m : listobbdone){
					if(m.intValue()==mio.getId()){
						isdone = true;
						break;
					}
				}
				
				if(!isdone){
					bfound = true;
					break;
				}
			}
		}
		return bfound;
	}

	/**
	 * Starts an asynchronous request for a faction's card list. The result or error is delivered
	 * to the given Volley listeners rather than returned.
	 */
	public static void downloadCards(Activity actx,Response.Listener<String> listener
		      ,Response.ErrorListener mapiErrorListener,int type){

		// The URL is the download base address followed by the faction type and a slash. The
		// numeric arguments are passed straight to the shared request helper.
		KingdomUtils.httpRequestWithTimeout(actx,0,
				KingdomUtils.scaricaCarteUrl + type + "/", 
		      listener, mapiErrorListener,
		      null,20000,2,1.0F);

	}
	
	/**
	 * Returns a fresh list of the 16 account achievements in a fixed order. hasCompletedObjective
	 * matches them against saved progress by getId, not by position.
	 */
	public static List<Obbiettivi> createObjectives(){
		List<Obbiettivi> lob = new ArrayList<Obbiettivi>();
		lob.add(new ReachLevel7());
		lob.add(new ReachLevel14());
		lob.add(new ReachLevel21());
		lob.add(new ReachLevel28());
		lob.add(new ReachLevel35());
		lob.add(new ReachLevel42());
		lob.add(new ReachGems2000());
		lob.add(new ReachLevel49());
		lob.add(new NotGuestObjective());
		lob.add(new ReachLevel56());
		lob.add(new ReachLevel63());
		lob.add(new ReachLevel70());
		lob.add(new ReachLevel77());
		lob.add(new VoteObjective());
		lob.add(new LikeObjective());
		lob.add(new UsernameObjective());
		return lob;
	}
}
