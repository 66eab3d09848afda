package keys;

public class CharacterMapper {
}
